/*
 * Shows a long toast on the image viewer saying the photo already exists. It holds the save task
 * only to reach that viewer.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;

class PhotoExistsToastRunnable implements Runnable
{
    final ShowBigImage.ImageSaveTask saveTask;

    PhotoExistsToastRunnable(ShowBigImage.ImageSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(saveTask.image, saveTask.image.getString(R.string.photo_exists), Toast.LENGTH_LONG).show();
    }

}
