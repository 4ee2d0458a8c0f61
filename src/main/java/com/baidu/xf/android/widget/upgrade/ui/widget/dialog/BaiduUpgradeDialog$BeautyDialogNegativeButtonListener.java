package com.baidu.xf.android.widget.upgrade.ui.widget.dialog;

/**
 * Callback run on a negative button click, replacing the default dismiss.
 */
public interface BaiduUpgradeDialog$BeautyDialogNegativeButtonListener{
	
	public void onNegativeButtonDown();
	
}
