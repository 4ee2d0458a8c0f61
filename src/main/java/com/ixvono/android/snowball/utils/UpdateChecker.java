/*
 * Starts an update check and holds the state the update listeners share. This covers the context,
 * the progress dialog used by the forced download, and the version, URL and update type.
 * UpdateCheckListener fills those from the server reply before any dialog button reads them.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;

import com.ixvono.android.snowball.biz.service.UpdateService;
import com.ixvono.android.snowball.biz.service.impl.UpdateServiceImpl;
import com.ixvono.android.snowball.widget.UpgradeDialog;

/**
 * 升级检查
 */

public class UpdateChecker {

    Context context;

    UpgradeDialog dialog;

    int updateType = 1;

    String apkName,versionName,minVersionName,apkUrl;


    private UpdateService updateService;
    public UpdateChecker(Context context,String apkName){

        updateService=new UpdateServiceImpl(context);
        this.context=context;
        this.apkName=apkName;
        dialog = new UpgradeDialog(context, 0);
    }

    public void startUpdate() {
        updateService.updateApk(apkName,new UpdateCheckListener(this));
    }


}
