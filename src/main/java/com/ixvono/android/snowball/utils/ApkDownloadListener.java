/*
 * Receives the events of an ApkDownloader started on the forced-upgrade path and drives the
 * progress dialog of the UpdateChecker, reached through parent.parent.checker. Progress rewrites
 * the dialog's message. Success closes the dialog and opens the system package installer on the
 * downloaded APK. Failure closes it and shows a short toast.
 */
package com.ixvono.android.snowball.utils;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

import java.io.File;

class ApkDownloadListener implements ApkDownloader.DownloadListener {
    final UpdateConfirmListener parent;
    final ApkDownloader downloader;

    ApkDownloadListener(UpdateConfirmListener parent, ApkDownloader downloader) {
        this.parent = parent;
        this.downloader = downloader;
    }

    @Override
    public void onProgress(final int progress) {
        parent.parent.checker.dialog.setMessage(parent.parent.checker.context.getString(R.string.baidu_upgrade_dialog_download, progress));
    }

    @Override
    public void onSuccess(File file) {
        parent.parent.checker.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Installs from the downloader's own APK file rather than from the callback's file
        // argument.
        Uri fileUri= Uri.fromFile(downloader.getApkFile());
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.parent.checker.context.startActivity(intent);
    }

    @Override
    public void onFailure(File file) {
        parent.parent.checker.dialog.dismiss();
        Toast.makeText(parent.parent.checker.context,
                parent.parent.checker.context.getString(R.string.baidu_upgrade_dialog_download_failed),
                Toast.LENGTH_SHORT).show();
    }
}
