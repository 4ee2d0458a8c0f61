/*
 * Thread that prepares its own Looper and posts a GalleryLoadTask to the activity's handler, so
 * the loading runs on that handler's thread.
 */
package com.ixvono.android.snowball.widget;

import android.os.Looper;

class GalleryLoaderThread extends Thread {
    final CustomGalleryActivity activity;

    GalleryLoaderThread(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();

        activity.handler.post(new GalleryLoadTask(this));
        // The looper is quit before loop() is called, so loop() returns at once and the thread
        // ends right after posting.
        Looper.myLooper().quit();

        Looper.loop();
    }
}
