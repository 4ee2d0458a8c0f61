/*
 * Confirm-button handler of the upgrade dialog; it repeats the hard-upgrade test, reading the
 * installed version name from AppUtils. A forced upgrade downloads the APK in this process behind
 * the checker's non-cancelable progress dialog, with progress reported through
 * ApkDownloadListener. An optional upgrade hands the APK name, version, URL and update type to
 * UpdateApkService as intent extras.
 */
package com.ixvono.android.snowball.utils;

import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.baidu.xf.android.widget.upgrade.service.UpdateApkService;
import com.ixvono.android.snowball.widget.UpgradeDialog;

class UpdateConfirmListener implements UpgradeDialog.PositiveListener {
    final UpdateCheckListener parent;
    final UpgradeDialog dialog;

    UpdateConfirmListener(UpdateCheckListener parent, UpgradeDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        // The upgrade dialog closes first; the forced path then shows the separate dialog held by
        // the checker.
        dialog.dismiss();
        if (parent.checker.updateType == 3
                || (parent.checker.minVersionName != null
                && UpdateCheckListener.compareVersions(parent.checker.minVersionName, AppUtils.getVersionName(parent.checker.context)) > 0)) {
//            强制升级流程
            parent.checker.dialog.setCancelable(false);
            parent.checker.dialog.setMessage(parent.checker.context.getString(R.string.start_download));
            parent.checker.dialog.show();

            ApkDownloader downloader = new ApkDownloader(parent.checker.context, parent.checker.apkUrl, parent.checker.apkName, parent.checker.versionName);
            downloader.setListener(new ApkDownloadListener(this, downloader));
            downloader.startDownload();


        } else {
//            非强制升级流程

            Intent startIntent = new Intent(parent.checker.context, UpdateApkService.class);
            startIntent.putExtra("apkName", parent.checker.apkName);
            startIntent.putExtra("apkVersion", parent.checker.versionName);
            startIntent.putExtra("downloadURL", parent.checker.apkUrl);
            startIntent.putExtra("updateType", parent.checker.updateType);
            parent.checker.context.startService(startIntent);
        }
    }
}
