/*
 * Runs on the UI thread once an image download succeeds. It decodes the downloaded local file and
 * shows it in the viewer, or shows the default resource when decoding returns null. On success it
 * caches the bitmap and marks the image downloaded. When the callback asks for it, it also derives
 * a local URI from the remote URL and queues a save task. The progress dialog is dismissed last on
 * both paths.
 */
package com.ixvono.android.snowball.activity;

import android.net.Uri;
import android.util.Log;

import com.ixvono.android.snowball.utils.BitmapCache;
import com.ixvono.android.snowball.utils.BitmapHelper;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

class ApplyDownloadedImageRunnable implements Runnable
{
    final OfflineDownloadCallback callback;

    ApplyDownloadedImageRunnable(OfflineDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.image.bitmap = BitmapHelper.decodeFile(callback.image.localFilePath);
        if (callback.image.bitmap == null) {
            callback.image.imageView.setImageResource(callback.image.defaultRes);
        }
        else {
            callback.image.imageView.setImageBitmap(callback.image.bitmap);
            // The cache key is the local file path, which is the same path the decode above read
            // from.
            BitmapCache.getInstance().putBitmap(callback.image.localFilePath, callback.image.bitmap);
            callback.image.isDownloaded = true;
            if (callback.updateUri) {
                // Keeps the text after the last slash, so ".../files/abc" gives "abc". With no
                // slash, lastIndexOf is -1 and the whole URL is kept.
                String filename = callback.remoteUrl.substring(callback.remoteUrl
                        .lastIndexOf("/") + 1);
                callback.image.localUri = Uri.parse(filename);
                Log.d("filename",
                        filename + "....uri:" + callback.image.localUri.getPath());
                // The save runs on the thread pool rather than the UI thread.
                ThreadPoolManager.getInstance().execute(
                        callback.image.new ImageSaveTask(callback.image.bitmap));
            }
        }
        if (callback.image.progressDialog != null) {
            callback.image.progressDialog.dismiss();
        }
    }

}
