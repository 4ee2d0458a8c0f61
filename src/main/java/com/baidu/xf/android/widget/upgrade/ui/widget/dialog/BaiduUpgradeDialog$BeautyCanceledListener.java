package com.baidu.xf.android.widget.upgrade.ui.widget.dialog;

/**
 * Callback the upgrade dialog runs on Back in place of dismissing itself.
 */
public interface BaiduUpgradeDialog$BeautyCanceledListener{
	
	public void onCanceled();
	
}
