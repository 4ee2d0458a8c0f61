/*
 * Runs on the UI thread for each progress event. It rewrites the download dialog's message by
 * formatting the progress value into the downloading-photo string resource.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.R;

class DownloadProgressRunnable implements Runnable
{
    final OfflineDownloadCallback callback;
    final int progress;

    DownloadProgressRunnable(OfflineDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.image.progressDialog.setMessage(callback.image.getString(R.string.downloading_photo_with_progress, progress));
    }

}
