/*
 * Downloads an update APK on a background thread and reports progress, success and failure to a
 * DownloadListener on the handler's thread. The constructor picks the target file under the
 * external Downloads directory, and startDownload runs DownloadTask, which creates that file and
 * calls downloadFile. downloadFile posts progress messages with code 2, and DownloadTask posts
 * code 0 or 1; DownloadHandler turns these into listener calls. setListener must be called before
 * startDownload, because the handler uses the listener for every message.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    private Context context;
    private File downloadDir = null;
    File apkFile = null;
    private String appName;
    private String version;
    private String downloadUrl;
    /**
     * Built with no Looper argument, so the handler binds to the thread that constructs
     * ApkDownloader. That thread must have a looper, such as the main thread, and listener
     * callbacks run there.
     */
    private Handler handler = new DownloadHandler(this);
    DownloadListener listener;



    public ApkDownloader(Context context, String downloadUrl, String appName, String version){
        this.context = context;
        this.appName = appName;
        this.version = version;
        this.downloadUrl = downloadUrl;

        // When external storage is not mounted, downloadDir and apkFile stay null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            downloadDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            apkFile = new File(downloadDir.getPath(), "zank_" + version+".apk");
        }
    }

    public long downloadFile(String httpUrl ,File saveFile) throws Exception{

        // 下载函数
        long downloadSize = 0;

        URL url = new URL(httpUrl);

        FileOutputStream fos= null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            int totalSize = conn.getContentLength();
            if (conn.getResponseCode() == 404) {
                throw new Exception("fail!");
            }

            is = conn.getInputStream();

            fos = new FileOutputStream(saveFile,false);

            int temp;

            byte buffer[] = new byte[4096];
            int index= 0 ;
            while ((temp = is.read(buffer)) > 0) {
                fos.write(buffer, 0, temp);
                downloadSize += temp; // 累加下载大小
                // Limits progress messages to about one per 5 percent. The first chunk always
                // posts and sets index to 5; after that a chunk posts only when the percent
                // exceeds index + 5. With totalSize 100000, the percents that post are 4, 11, 16
                // and 21, while index rises 5, 10, 15, 20.
                if (index == 0 || (int)((downloadSize*100)/totalSize)-5 > index ) {
                    index += 5;

                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = (int)(downloadSize*100/totalSize);
                    handler.sendMessage(msg);
                }
            }

        } finally{

            if (conn!= null){
                conn.disconnect();
            }

            if (is!= null){
                is.close();
            }

            if (fos!= null){
                fos.close();
            }
        }
        return downloadSize;
    }

    public class DownloadTask implements Runnable
    {

        /**
         * Obtained once, when the task is built. Its what stays 0 (success) unless the catch sets
         * it to 1.
         */
        Message msg = handler.obtainMessage();

        @Override
        public void run() {
            msg.what = 0;

            try {
                if (!downloadDir.exists())
                    downloadDir.mkdirs();
                if (!apkFile.exists())
                    apkFile.createNewFile();

                long downloadSize = downloadFile(downloadUrl, apkFile);
                // A download that reads no bytes sends no message, so the listener gets neither
                // onSuccess nor onFailure.
                if (downloadSize > 0) {
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }


    public void startDownload(){
        new Thread(new DownloadTask()).start();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public File getApkFile(){
        return apkFile;
    }

    public interface DownloadListener{
        void onSuccess(File file);
        void onFailure(File file);
        void onProgress(int pos);
    }
}
