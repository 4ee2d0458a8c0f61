/*
 * Background service that downloads an update APK and hands it to the system installer. Each start
 * command reads the apk name, version, download URL and update type from its intent. It then posts
 * a progress notification under id 0 and starts a FileDownloader whose listener updates or removes
 * that notification. On success the installer is launched and the service stops itself.
 */
package com.baidu.xf.android.widget.upgrade.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.baidu.xf.android.widget.upgrade.ui.activity.ForceUpdateActivity;
import com.baidu.xf.android.widget.upgrade.util.FileDownloader;
import com.baidu.xf.android.widget.upgrade.util.FileDownloader.OnDownloadListener;

import java.io.File;

/**
 * 自动下载更新的后台Service
 *
 */
public class UpdateApkService extends Service {

    NotificationManager notificationManager = null;
    Notification notification = null;
    /**
     * Holds the last non-null start intent, so a later start with a null intent reuses it.
     */
    private Intent intent = null;
    PendingIntent pendingIntent = null;
    private String apkName;
    private String apkVersion;
    int updateType;
    private String downloadUrl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)
            this.intent = intent;
        // If no intent was ever received there is nothing to download, so this start is stopped
        // and not rescheduled.
        if (this.intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        apkName = this.intent.getStringExtra("apkName");
        apkVersion = this.intent.getStringExtra("apkVersion");
        // Defaults to 1 when the extra is missing; compared with the force-update type when the
        // installer is launched.
        updateType = this.intent.getIntExtra("updateType", 1);
        downloadUrl = this.intent.getStringExtra("downloadURL");

        final FileDownloader fileDownLoader = new FileDownloader(this, downloadUrl, apkName, apkVersion);
        fileDownLoader.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onFail() {
                //PendingIntent是一种特殊的Intent，主要的区别在于，它并不是立刻执行对应的动作，而是满足某些条件或触发某些事件后才执行指定的动作。
                pendingIntent = PendingIntent.getActivity(UpdateApkService.this, 0, new Intent(), 0);// 更新之后，点击状态栏无反应
                notification.tickerText = "下载失败。";
                notificationManager.cancel(0);
            }

            @Override
            public void onComplete(File installFile) {
                notificationManager.cancel(0);
                if (installFile != null && installFile.exists()) {
                    Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                    intentInstall.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // Service context rather than from an Activity.
                    intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Force updates pass closeOnFinished as true, and every other type passes
                    // false.
                    if (updateType == ForceUpdateActivity.FORCE_UPDATE_APK_TYPE) {
                        intentInstall.putExtra("closeOnFinished", true);
                    } else {
                        intentInstall.putExtra("closeOnFinished", false);
                    }
                    startActivity(intentInstall); // 安装
                    stopSelf();
                } else {
                    pendingIntent = PendingIntent.getActivity(UpdateApkService.this, 0, new Intent(), 0);// 更新之后，点击状态栏无反应
                    notification.tickerText = "下载失败，请到 " + Environment.getExternalStorageDirectory() + "/downLoad/ 目录下手动将 " + apkName + " 删除。";
                    notification.setLatestEventInfo(UpdateApkService.this, apkName, "下载失败，请手动安装。",
                            pendingIntent);
                    notificationManager.notify(0, notification);
                    notificationManager.cancel(0);
                }
            }

            @Override
            public void onCallback(int downloadSize, int totalSize) {
                // These counters are locals that are reset on every call, so the percentage comes
                // from downloadSize alone and is always compared against 0.
                int currentSize = 0;
                int totalProgress = 0;
                int percentage = 0;// 百分比
                currentSize += downloadSize;
                totalProgress = totalSize;
                // For example 512 of 2048 bytes gives 25, which passes the check, so the
                // notification shows 25%; results of 0 or 1 are never shown.
                int curr = (int) (((float) currentSize / totalProgress) * 100);
                if (curr - 1 > percentage) {
                    percentage = curr;
                    notification.tickerText = "正在下载：" + percentage + "%";
                    notification.setLatestEventInfo(UpdateApkService.this, apkName, percentage + "%",
                            pendingIntent);
                    notificationManager.notify(0, notification);
                }
            }
        });

        // These are assigned before startDownload because every listener callback dereferences
        // them.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        pendingIntent = PendingIntent.getActivity(UpdateApkService.this, 0, new Intent(), 0);// 更新之后，点击状态栏无反应
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = "开始下载";
        notification.setLatestEventInfo(UpdateApkService.this, apkName, "0%",
                pendingIntent);
        // All updates use id 0, so each notify replaces the previous one and cancel(0) removes it.
        notificationManager.notify(0, notification);
        fileDownLoader.startDownload();
        // Returns the default Service result, which lets the system restart the service, possibly
        // with the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

}
