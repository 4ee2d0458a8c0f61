/*
 * Download callback for the big-image viewer. Each event becomes its own runnable posted with
 * runOnUiThread: error to DownloadFailedRunnable, progress to DownloadProgressRunnable, success to
 * ApplyDownloadedImageRunnable. Those runnables read this callback's viewer, updateUri flag and
 * remote URL.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

class OfflineDownloadCallback implements CloudOperationCallback
{
    final ShowBigImage image;
    final boolean updateUri;
    final String remoteUrl;

    OfflineDownloadCallback(ShowBigImage image, boolean updateUri, String remoteUrl) {
        this.image = image;
        this.updateUri = updateUri;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void onError(String error)
    {
        Log.e("###", "offline file transfer error:" + error);
        File file = new File(image.localFilePath);
        // Deletes whatever was written at the local path before the failure is shown.
        if (file.exists()) {
            file.delete();
        }
        image.runOnUiThread(new DownloadFailedRunnable(this));
    }

    @Override
    public void onProgress(int progress)
    {
        image.runOnUiThread(new DownloadProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess(String arg0)
    {
        image.runOnUiThread(new ApplyDownloadedImageRunnable(this));
    }
}
