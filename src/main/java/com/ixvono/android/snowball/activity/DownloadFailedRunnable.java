/*
 * Runs on the UI thread after a failed download: it dismisses the progress dialog, which must
 * already exist, and shows the viewer's default image.
 */
package com.ixvono.android.snowball.activity;

class DownloadFailedRunnable implements Runnable
{
    final OfflineDownloadCallback callback;

    DownloadFailedRunnable(OfflineDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.image.progressDialog.dismiss();
        callback.image.imageView.setImageResource(callback.image.defaultRes);
    }
}
