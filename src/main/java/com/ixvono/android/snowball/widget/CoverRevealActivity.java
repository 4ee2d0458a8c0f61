package com.ixvono.android.snowball.widget;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen pager over the photos in "selectedItems" (urls, or paths with "isLocalFile"),
 * opened at "position". "showDelete" lets the user drop photos from the list, which comes back as
 * "all_path" with result 98; "showSaveLocal" lets the user save the shown photo.
 */
public class CoverRevealActivity extends BaseActivity {

    ViewPager viewPager;
    ArrayList<String> photoPaths;
    int currentPosition;
    private boolean showDelete;
    private boolean showSaveLocal;
    private boolean localFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_reveal);
        // Callers pass the photos either as a String[] or as an ArrayList<String>.
        photoPaths = getIntent().getStringArrayListExtra("selectedItems");
        if (photoPaths == null) {
            photoPaths = new ArrayList<String>(Arrays.asList(getIntent().getStringArrayExtra("selectedItems")));
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        showDelete = getIntent().getBooleanExtra("showDelete", false);
        showSaveLocal = getIntent().getBooleanExtra("showSaveLocal", false);
        localFile = getIntent().getBooleanExtra("isLocalFile", false);

        CoverRevealAdapter adapter = new CoverRevealAdapter(getSupportFragmentManager());
        adapter.setLocalFile(localFile);
        adapter.setPhotoAddress(photoPaths);
        adapter.setOnPhotoTapListener(new PhotoTapListener(this));
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CoverPageChangeListener(this));
        viewPager.setCurrentItem(currentPosition);
        onPhotoSelected(currentPosition);
    }

    /**
     * Shows "n/total" for the photo at the given position.
     */
    void onPhotoSelected(int position) {
        setHeaderTitle(String.format("%d/%d", position + 1, photoPaths.size()));
    }

    void setHeaderTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_viewer, menu);
        menu.findItem(R.id.menu_delete).setVisible(showDelete);
        menu.findItem(R.id.menu_save).setVisible(showSaveLocal);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.are_you_sure_to_delete)
                    .setPositiveButton(R.string.ok, new DeletePhotoDialogListener(this, currentPosition))
                    .setNegativeButton(R.string.cancel, new CancelDialogListener(this)).show();
            return true;
        }
        if (item.getItemId() == R.id.menu_save) {
            String path = photoPaths.get(currentPosition);
            ImageLoader.getInstance().loadImage(localFile ? "file://" + path : path, new ImageSaveListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the loaded photo into the app's image folder under the name its address ends with.
     */
    static class ImageSaveListener extends SimpleImageLoadingListener {
        final CoverRevealActivity activity;

        ImageSaveListener(CoverRevealActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            File file = new File(StorageUtils.getImageDir(), imageUri.substring(imageUri.lastIndexOf('/') + 1) + ".png");
            if (file.exists()) {
                Toast.makeText(activity, R.string.photo_exists, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                StorageUtils.saveBitmap(loadedImage, file.getPath());
                Toast.makeText(activity, activity.getString(R.string.save_photo_in, file.getPath()), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                LogUtils.logError("Failed to save the photo!", e);
                Toast.makeText(activity, R.string.error_photo_sd_card, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
