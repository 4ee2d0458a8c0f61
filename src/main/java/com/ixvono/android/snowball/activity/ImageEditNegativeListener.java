/*
 * Holds the activity and dialog it was built with, and uses only the dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * 图片编辑对话框取消按钮：关闭对话框
 */
class ImageEditNegativeListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
	final ImageEditActivity activity;
	final BeautyDialog dialog;

	ImageEditNegativeListener(ImageEditActivity activity,
			BeautyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onNegativeButtonDown(BeautyDialog dailog) {
		// Closes the dialog captured at construction rather than the dailog argument, and leaves
		// the activity open.
		dialog.dismiss();
	}
}
