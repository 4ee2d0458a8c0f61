/*
 * Shows a long toast on the image viewer saying where the photo was saved. The save-photo string
 * is filled with the directory returned by StorageUtils.getImageDir().
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.StorageUtils;

class SavePhotoToastRunnable implements Runnable
{
    final ShowBigImage.ImageSaveTask saveTask;

    SavePhotoToastRunnable(ShowBigImage.ImageSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(saveTask.image, saveTask.image.getString( R.string.save_photo_in, StorageUtils.getImageDir()), Toast.LENGTH_LONG).show();
    }

}
