/*
 * Streams one HTTP response into a path fixed in the constructor, on a new background thread, and
 * reports through an optional listener: progress while bytes arrive, then one of onFail or
 * onComplete. Because the path depends only on name and version, a second download of the same
 * pair overwrites the first. Set the listener before startDownload, since the thread reads the
 * field as it goes.
 */
package com.baidu.xf.android.widget.upgrade.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK on its own thread into downLoad/ on external storage, as
 * "<apkName>_<apkVersion>.apk". The listener is called on that thread.
 */
public class FileDownloader {

    public interface OnDownloadListener {
        void onFail();

        void onComplete(File file);

        /**
         * Bytes received so far and the whole size (-1 when the server does not say).
         */
        void onCallback(int downloadSize, int totalSize);
    }

    private final String downloadUrl;
    private final File apkFile;
    /**
     * Null means no reports; it is checked before every call.
     */
    private OnDownloadListener listener;

    public FileDownloader(Context context, String downloadUrl, String apkName, String apkVersion) {
        this.downloadUrl = downloadUrl;
        // Under the external storage root; the directory itself is made only when the download
        // starts.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "downLoad");
        this.apkFile = new File(downloadDir, apkName + "_" + apkVersion + ".apk");
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        // Every exception from download, an HTTP status other than 200 included, ends in onFail;
        // onComplete is reached only when download returns normally.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                } catch (Exception e) {
                    Log.e(FileDownloader.class.getSimpleName(), "download failed: " + downloadUrl, e);
                    if (listener != null) {
                        listener.onFail();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onComplete(apkFile);
                }
            }
        }).start();
    }

    /**
     * Reports progress each time another whole percent has arrived.
     */
    private void download() throws Exception {
        // If the directory cannot be made, the FileOutputStream below throws and the download
        // fails.
        apkFile.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        // 10 s to connect and 20 s between reads, fixed here.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no length, and also when the length exceeds
            // Integer.MAX_VALUE.
            int totalSize = conn.getContentLength();
            is = conn.getInputStream();
            // append false: an earlier file at this path is truncated, not extended.
            fos = new FileOutputStream(apkFile, false);
            byte[] buffer = new byte[4096];
            int downloadSize = 0;
            int reportedPercent = -1;
            int n;
            while ((n = is.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
                downloadSize += n;
                // 100L keeps the product in long: 30,000,000 bytes times 100 would overflow an
                // int. With a total of 409,600, the first 4,096 bytes give 1%. With no length,
                // percent stays 0, so progress is reported once, after the first chunk.
                int percent = totalSize > 0 ? (int) (downloadSize * 100L / totalSize) : 0;
                // Only a rising percent is reported, so the listener hears at most one call per
                // percent step however small the reads are.
                if (listener != null && percent > reportedPercent) {
                    reportedPercent = percent;
                    listener.onCallback(downloadSize, totalSize);
                }
            }
        } finally {
            // Runs whether the copy finished or threw; the streams are still null if the failure
            // came before they opened.
            conn.disconnect();
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
