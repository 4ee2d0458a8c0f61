// Stand-in for the Easemob 2.x IM SDK (com.easemob.cloud.HttpFileManager), not served; written from the app's callers.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Downloads a chat file from the IM file server (the url of an uploaded message file, file: or
 * http:), on the calling thread.
 */
public class HttpFileManager {

    public HttpFileManager(Context context, String serverUrl) {
    }

    public void downloadFile(String remoteUrl, String localFilePath, String appKey, Map<String, String> headers,
                             CloudOperationCallback callback) {
        File file = new File(localFilePath);
        try {
            URLConnection connection = new URL(remoteUrl).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int total = connection.getContentLength();
            file.getAbsoluteFile().getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            callback.onSuccess(localFilePath);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }
}
