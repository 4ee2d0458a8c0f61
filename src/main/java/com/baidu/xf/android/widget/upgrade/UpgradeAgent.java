/*
 * Holds the settings for an app update check and starts that check. The constructor builds the
 * update service and the upgrade dialog once. checkUpdate hands this agent to a new
 * CheckUpdateTask. The fields are package-private, so classes in the same package can read them.
 */
package com.baidu.xf.android.widget.upgrade;

import android.content.Context;

import com.baidu.xf.android.widget.upgrade.controller.service.UpdateAppService;
import com.baidu.xf.android.widget.upgrade.controller.service.impl.UpdateAppServiceImpl;
import com.baidu.xf.android.widget.upgrade.ui.widget.dialog.BaiduUpgradeDialog;

/**
 * 升级管理器
 */
public class UpgradeAgent {

    /**
     * 升级方式
     */
    public static final int UPDATE_STRATEGY_EASY = 1;

    /**
     * Strategies are plain ints 1 to 3.
     */
    public static final int UPDATE_STRATEGY_OPTIONAL = 2;

    public static final int UPDATE_STRATEGY_STRICT = 3;

    /**
     * 升级就绪广播通知
     */
    public static final String UPDATE_READY_RESPONSE = "com.baidu.xf.android.widget.upgrade.UPDATE_READY_RESPONSE";

    Context context;

    String updateUrl;

    String appKey;

    String appName;

    String appVersion;

    /**
     * EASY is used until something in the package assigns another strategy.
     */
    int updateStrategy = UPDATE_STRATEGY_EASY;

    /**
     * 升级服务
     */
    UpdateAppService updateService;

    BaiduUpgradeDialog updateDialog;

    /**
     * 初始化升级服务与升级对话框
     * 
     * @param act
     * @param key
     */
    public UpgradeAgent(Context act, String key) {
        // 初始化服务
        updateService = new UpdateAppServiceImpl(act);
        context = act;
        appKey = key;
        // The dialog is created up front with the given context, so it exists before any check
        // runs.
        updateDialog = new BaiduUpgradeDialog(act, 0);
    }

    /**
     * 异步检查更新
     * 
     * @param url
     * @param explicit
     */
    public void checkUpdate(String url, boolean explicit) {
        // Each call creates a new task with the explicit flag and passes the url as its execute
        // argument.
        new CheckUpdateTask(this, explicit).execute(url);
    }
}
