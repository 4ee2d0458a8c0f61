package com.ixvono.android.snowball.widget;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Saves the decoded photo shown in the pager into the app's image folder, named by its pid, and
 * says where on the UI thread.
 */
class AlbumImageSaveSubscriber extends BaseBitmapDataSubscriber {
    final AlbumPagerActivity activity;

    AlbumImageSaveSubscriber(AlbumPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        File file = new File(StorageUtils.getImageDir(), activity.photos.get(activity.position).getPid() + ".png");
        if (file.exists()) {
            showToast(activity.getString(R.string.photo_exists));
            return;
        }
        try {
            StorageUtils.saveBitmap(bitmap, file.getPath());
            showToast(activity.getString(R.string.save_photo_in, file.getPath()));
        } catch (IOException e) {
            LogUtils.logError("Failed to save the photo!", e);
            showToast(activity.getString(R.string.error_photo_sd_card));
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        showToast(activity.getString(R.string.error_photo_sd_card));
    }

    private void showToast(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
