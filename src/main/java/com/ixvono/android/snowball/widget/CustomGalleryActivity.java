package com.ixvono.android.snowball.widget;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.ImageEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures of the device, album by album, for ImagePickAction.ACTION_PICK (one picture,
 * cut square first with "needCutPhoto") and ACTION_MULTIPLE_PICK (up to 6, "selectedItems" chosen
 * already). The first cell takes a new photo. Result code 8 brings back "path" and "mDestFilePath"
 * for one picture, or "all_path" for several.
 */
public class CustomGalleryActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CUT = 2;

    PhotoPickerAdapter galleryAdapter;
    ArrayList<PhotoItem> galleryPhotos;
    final Handler handler = new Handler();
    boolean spinnerInitialized;
    Button doneButton;

    private boolean multiplePick;
    private Spinner albumSpinner;
    private GalleryLoaderThread loaderThread;
    private String albumId;
    private List<String> preselected = new ArrayList<String>();
    private String cameraPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
        }
        setContentView(R.layout.activity_custom_gallery);
        multiplePick = ImagePickAction.ACTION_MULTIPLE_PICK.equals(getIntent().getAction());
        String[] selected = getIntent().getStringArrayExtra("selectedItems");
        if (selected != null) {
            preselected = Arrays.asList(selected);
        }

        galleryAdapter = new PhotoPickerAdapter(this);
        galleryAdapter.setMultiSelectMode(multiplePick);
        galleryAdapter.addSelectedPaths(selected);
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(galleryAdapter);
        albumSpinner = (Spinner) findViewById(R.id.gallery_album_spinner);
        doneButton = (Button) findViewById(R.id.gallery_done);
        if (multiplePick) {
            grid.setOnItemClickListener(new GallerySelectItemClickListener(this));
            doneButton.setOnClickListener(new ConfirmSelectionClickListener(this));
        } else {
            grid.setOnItemClickListener(new GalleryItemClickListener(this));
            doneButton.setVisibility(View.GONE);
        }

        loaderThread = new GalleryLoaderThread(this);
        loaderThread.start();
    }

    /**
     * The pictures of the chosen album, newest first, after the take-photo cell.
     */
    ArrayList<PhotoItem> getGalleryPhotos() {
        ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
        photos.add(new PhotoItem());
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, albumId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                albumId == null ? null : new String[]{albumId}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoItem item = new PhotoItem();
                item.path = cursor.getString(0);
                item.selected = preselected.contains(item.path);
                photos.add(item);
            }
            cursor.close();
        }
        return photos;
    }

    /**
     * The first load also fills the album list.
     */
    void onGalleryLoaded() {
        if (albumSpinner.getAdapter() != null) {
            return;
        }
        Map<String, GalleryAlbum> albums = new LinkedHashMap<String, GalleryAlbum>();
        albums.put("", new GalleryAlbum(null, getString(R.string.gallery_all_photos)));
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (!albums.containsKey(cursor.getString(0))) {
                    albums.put(cursor.getString(0), new GalleryAlbum(cursor.getString(0), cursor.getString(1)));
                }
            }
            cursor.close();
        }
        albumSpinner.setAdapter(new SpinnerItemAdapter(this, R.layout.spinner_checked_item,
                new ArrayList<GalleryAlbum>(albums.values())));
        albumSpinner.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
    }

    void loadAlbum(String id) {
        albumId = id;
        handler.post(new GalleryLoadTask(loaderThread));
    }

    void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.error_no_camera, Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        cameraPhotoPath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * One picture was chosen: it comes back at once, or after being cut square.
     */
    void pickPhoto(String path) {
        if (getIntent().getBooleanExtra("needCutPhoto", false)) {
            Intent intent = new Intent(this, ImageEditActivity.class);
            intent.putExtra("src_file", path);
            intent.putExtra("dest_file", new File(getFilesDir(), System.currentTimeMillis() + "_cut.jpg").getAbsolutePath());
            intent.putExtra("crop_option", 1);
            startActivityForResult(intent, REQUEST_CUT);
            return;
        }
        setResult(8, new Intent().putExtra("path", path).putExtra("mDestFilePath", path));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CUT) {
            String path = data.getStringExtra("dest_file");
            setResult(8, new Intent().putExtra("path", path).putExtra("mDestFilePath", path));
            finish();
        } else if (requestCode == REQUEST_CAMERA) {
            if (multiplePick) {
                // The new photo joins the chosen ones, and all of them come back.
                galleryAdapter.addSelectedPaths(new String[]{cameraPhotoPath});
                setResult(8, new Intent().putExtra("all_path", galleryAdapter.getSelectedPaths()));
                finish();
            } else {
                pickPhoto(cameraPhotoPath);
            }
        }
    }
}
