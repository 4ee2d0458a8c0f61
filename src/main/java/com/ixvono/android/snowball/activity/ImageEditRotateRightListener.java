/*
 * Click handler that rotates the edited image one quarter turn clockwise.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * 图片编辑界面的顺时针旋转操作事件监听
 */
class ImageEditRotateRightListener implements View.OnClickListener {
	final ImageEditActivity activity;

	ImageEditRotateRightListener(ImageEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click passes 90, so four clicks pass 360 degrees in total.
		activity.imageEditor.rotate(90);
	}
}
