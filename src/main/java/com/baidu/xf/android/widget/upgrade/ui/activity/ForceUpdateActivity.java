/*
 * Only a constant: FORCE_UPDATE_APK_TYPE equals the agent's strict strategy, so a strict
 * updateType matches it.
 */
package com.baidu.xf.android.widget.upgrade.ui.activity;

import android.app.Activity;

import com.baidu.xf.android.widget.upgrade.UpgradeAgent;

/**
 * Holds the update type of a forced update: an APK downloaded for it is installed with
 * "closeOnFinished" set.
 */
public class ForceUpdateActivity extends Activity {

    public static final int FORCE_UPDATE_APK_TYPE = UpgradeAgent.UPDATE_STRATEGY_STRICT;
}
