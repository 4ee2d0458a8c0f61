/*
 * Task that downloads a remote file into the viewer's local file path through the chat SDK's HTTP
 * file manager. It sends the SDK's app key and the caller's headers. The callback receives the
 * error, progress and success events for that transfer.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class DownloadRemoteImageRunnable implements Runnable
{
    final ShowBigImage image;
    final HttpFileManager fileManager;
    final String url;
    /**
     * A raw Map; the caller fills it with String keys and values, such as Authorization and
     * Accept.
     */
    final Map headers;
    final CloudOperationCallback callback;

    DownloadRemoteImageRunnable(ShowBigImage image, HttpFileManager fileManager, String url, Map headers, CloudOperationCallback callback) {
        this.image = image;
        this.fileManager = fileManager;
        this.url = url;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        fileManager.downloadFile(url, image.localFilePath, EMChatConfig.getInstance().APPKEY, headers, callback);
    }
}
