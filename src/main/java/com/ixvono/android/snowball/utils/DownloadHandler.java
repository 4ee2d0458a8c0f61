/*
 * Passes ApkDownloader's message codes to its listener on the handler's thread. Code 0 calls
 * onSuccess and code 1 calls onFailure with the APK file; code 2 calls onProgress with the percent
 * in arg1. Other codes are ignored.
 */
package com.ixvono.android.snowball.utils;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final ApkDownloader downloader;

    DownloadHandler(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: //success
                downloader.listener.onSuccess(downloader.apkFile);
                break;
            case 1: //download fail
                downloader.listener.onFailure(downloader.apkFile);
                break;
            case 2://download progress
                downloader.listener.onProgress(msg.arg1);
                break;
        }
    }
}
