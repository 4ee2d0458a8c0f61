/*
 * Handles the confirm button of the image edit dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * 图片编辑对话框确认按钮：关闭对话框并退出编辑
 */
class ImageEditPositiveListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
	final ImageEditActivity activity;

	ImageEditPositiveListener(ImageEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		// The dialog is dismissed first, and result code 0 is set before finish so that the caller
		// receives it.
		dialog.dismiss();
		this.activity.setResult(0);
		this.activity.finish();
	}
}
