/*
 * Handles the server's reply to the update check started by UpdateChecker.startUpdate. On success
 * it copies the version name, minimum version, URL and update type into the checker, where
 * UpdateConfirmListener and ApkDownloadListener later read them. It shows an upgrade dialog only
 * when the server's version code is higher than the installed one. Errors are only logged.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.util.Log;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.ApkUpdateInfo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.widget.UpgradeDialog;

class UpdateCheckListener extends AbstractServiceImpl.ResultListener {

    final UpdateChecker checker;

    UpdateCheckListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onError(ServiceException exception) {
        Log.d("error", exception.getMessage());
    }

    @Override
    public void onSuccess(ResultSupport support) {
        if (support != null) {
            ApkUpdateInfo model = (ApkUpdateInfo) support.getModel("apkUpdateInfo");

            int newVersionCode = model.getVersion();
            String message = model.getUpdateInfo();
            this.checker.versionName = model.getVersionName();
            this.checker.minVersionName = model.getMinVersionName();
            this.checker.apkUrl = model.getUrl();
            this.checker.updateType = model.getUpdateType();
            if (newVersionCode > AppUtils.getVersionCode(checker.context)) {
                UpgradeDialog dialog = new UpgradeDialog(checker.context, 1);
                dialog.setMessage(R.string.baidu_upgrade_dialog_default_message);
                // Hard upgrade applies when the installed version name is below the server's
                // minimum or the update type is 3. The dialog then cannot be cancelled and gets no
                // cancel button, which leaves only confirm.
                if ((checker.minVersionName != null && compareVersions(checker.minVersionName, StorageUtils.getVersionName(checker.context)) > 0) || checker.updateType == 3) { //硬升级
                    dialog.setCancelable(false);
                } else {
                    dialog.setNegativeButton(checker.context.getString(R.string.baidu_upgrade_dialog_btn_cancel), new UpdateCancelListener(this, dialog));
                }
                dialog.setPositiveButton(checker.context.getString(R.string.baidu_upgrade_dialog_btn_sure),
                        new UpdateConfirmListener(this, dialog));
                dialog.setMessage(message);
                // Skips showing the dialog when the Activity is finishing, since its window is
                // going away.
                if (checker.context instanceof Activity) {
                    if (!((Activity) checker.context).isFinishing()) {
                        dialog.show();
                    }
                } else {
                    dialog.show();
                }
            }

        }
    }

    /**
     * Compares dot-separated versions part by part as numbers. Each part drops everything from its
     * first non-digit, and missing or empty parts count as 0. For example, "1.10.2" vs "1.9" gives
     * 1 because 1 equals 1 and then 10 > 9, while "1.0" vs "1" gives 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim().replaceAll("\\D.*", "") : "";
            String sb = i < pb.length ? pb[i].trim().replaceAll("\\D.*", "") : "";
            int va = sa.isEmpty() ? 0 : Integer.parseInt(sa);
            int vb = sb.isEmpty() ? 0 : Integer.parseInt(sb);
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }
}
