package com.baidu.xf.android.widget.upgrade.ui.widget.dialog;

/**
 * Callback run on a positive button click, replacing the default dismiss.
 */
public interface BaiduUpgradeDialog$BeautyDialogPositiveButtonListener{
	
	public void onPositiveButtonDown();
	
}
