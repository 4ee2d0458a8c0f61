/*
 * Runs one update check as an AsyncTask: onPreExecute and onPostExecute on the main thread,
 * doInBackground on a worker with the check URL as its first argument. The agent supplies the
 * context, the update service, the progress dialog and the app key. Every value of the reply is
 * read from the ResultSupport model by key and cast to the type expected. onPostExecute first
 * compares version codes, then decides whether the update is strict, then builds and shows the
 * upgrade dialog.
 */
package com.baidu.xf.android.widget.upgrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.xf.android.widget.upgrade.biz.exception.ServiceException;
import com.baidu.xf.android.widget.upgrade.biz.result.ResultSupport;
import com.baidu.xf.android.widget.upgrade.service.UpdateApkService;
import com.baidu.xf.android.widget.upgrade.ui.widget.dialog.BaiduUpgradeDialog;
import com.baidu.xf.android.widget.upgrade.ui.widget.dialog.BaiduUpgradeDialog$BeautyDialogNegativeButtonListener;
import com.baidu.xf.android.widget.upgrade.ui.widget.dialog.BaiduUpgradeDialog$BeautyDialogPositiveButtonListener;
import com.baidu.xf.android.widget.upgrade.util.ApkInfoHelper;

/**
 * Asks the update server for the newest version off the main thread. A version code above the
 * installed one brings up a dialog whose confirm button starts UpdateApkService; a strict update
 * (updateType 3, or an installed version below minVersionName) has no cancel button. An explicit
 * check shows the agent's progress dialog while it runs and says so when the app is up to date.
 */
class CheckUpdateTask extends AsyncTask<String, Void, ResultSupport> {

    final UpgradeAgent agent;
    /**
     * Only a check the user asked for shows the progress dialog and the up-to-date toast; a
     * background check stays silent unless there is an update.
     */
    final boolean explicit;

    CheckUpdateTask(UpgradeAgent agent, boolean explicit) {
        this.agent = agent;
        this.explicit = explicit;
    }

    @Override
    protected void onPreExecute() {
        if (explicit) {
            agent.updateDialog.show();
        }
    }

    @Override
    protected ResultSupport doInBackground(String... urls) {
        try {
            // Only the first URL is used; a ServiceException becomes null, which onPostExecute
            // treats like an unsuccessful result.
            return agent.updateService.checkNewVersion(urls[0]);
        } catch (ServiceException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResultSupport result) {
        if (explicit) {
            // Dismissed before any early return, so the progress dialog never stays up after a
            // failed or empty check.
            agent.updateDialog.dismiss();
        }
        // A failed check ends here with no message, even an explicit one.
        if (result == null || !result.isSuccess()) {
            return;
        }
        int version = (Integer) result.getModel("version");
        // Equal codes count as up to date: server 12 against installed 12 shows the toast, only 13
        // or more offers the update.
        if (version <= ApkInfoHelper.getVersionCode(agent.context)) {
            if (explicit) {
                Toast.makeText(agent.context, R.string.baidu_upgrade_dialog_latest, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Final because the button listener reads them after this method has returned.
        final String url = (String) result.getModel("url");
        final String versionName = (String) result.getModel("versionName");
        final int updateType = (Integer) result.getModel("updateType");
        String minVersionName = (String) result.getModel("minVersionName");
        // Either condition is enough: updateType 3 from the server, or an installed name older
        // than minVersionName, e.g. minimum "2.0" against installed "1.9.5".
        boolean strict = updateType == UpgradeAgent.UPDATE_STRATEGY_STRICT
                || compareVersionNames(minVersionName, ApkInfoHelper.getVersionName(agent.context)) > 0;
        String updateInfo = (String) result.getModel("updateInfo");

        final BaiduUpgradeDialog dialog = new BaiduUpgradeDialog(agent.context, BaiduUpgradeDialog.DIALOG_STYLE_HOLO);
        dialog.setTitle(versionName);
        // Empty and null text both fall back to the default message.
        if (TextUtils.isEmpty(updateInfo)) {
            dialog.setMessage(R.string.baidu_upgrade_dialog_default_message);
        } else {
            dialog.setMessage(updateInfo);
        }
        dialog.setPositiveButton(agent.context.getString(R.string.baidu_upgrade_dialog_btn_sure),
                new BaiduUpgradeDialog$BeautyDialogPositiveButtonListener() {
                    @Override
                    public void onPositiveButtonDown() {
                        // The dialog closes first; the extras carry what the service needs to
                        // fetch the APK and name the file.
                        dialog.dismiss();
                        Intent intent = new Intent(agent.context, UpdateApkService.class);
                        intent.putExtra("apkName", agent.appKey);
                        intent.putExtra("apkVersion", versionName);
                        intent.putExtra("downloadURL", url);
                        intent.putExtra("updateType", updateType);
                        agent.context.startService(intent);
                    }
                });
        if (strict) {
            // With no negative button and no Back, the confirm button is the only way to close a
            // strict dialog.
            dialog.setCancelable(false);
        } else {
            dialog.setNegativeButton(agent.context.getString(R.string.baidu_upgrade_dialog_btn_cancel),
                    new BaiduUpgradeDialog$BeautyDialogNegativeButtonListener() {
                        @Override
                        public void onNegativeButtonDown() {
                            dialog.dismiss();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Positive when a is newer, negative when older, 0 when equal. All but digits and dots is
     * dropped, then parts are compared in order: leading zeros go, a longer part is larger, and
     * parts of equal length compare character by character. "1.2.10" against "1.2.9": "10" is
     * longer than "9", so 1 is returned. A missing part counts as empty, the same as "0" after its
     * zero is stripped, so "1.2" equals "1.2.0".
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] pb = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            if (x.compareTo(y) != 0) {
                return x.compareTo(y);
            }
        }
        return 0;
    }
}
