/*
 * Fetches the gallery photos, stores them on the activity and hands them to the gallery adapter,
 * which copies them and refreshes its views.
 */
package com.ixvono.android.snowball.widget;

import android.util.Log;

class GalleryLoadTask implements Runnable {
    final GalleryLoaderThread loaderThread;

    GalleryLoadTask(GalleryLoaderThread loaderThread) {
        this.loaderThread = loaderThread;
    }

    @Override
    public void run() {
        Log.d("", "getGalleryPhotos");
        loaderThread.activity.galleryPhotos = loaderThread.activity.getGalleryPhotos();
        loaderThread.activity.galleryAdapter.setItems(loaderThread.activity.galleryPhotos);
        // This runs last, so the activity is told only after the adapter already holds the photos.
        loaderThread.activity.onGalleryLoaded();
    }
}
