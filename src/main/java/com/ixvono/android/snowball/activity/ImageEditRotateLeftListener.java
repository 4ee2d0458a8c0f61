/*
 * Click handler that rotates the edited image one quarter turn anticlockwise.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * 图片编辑界面的逆时针旋转操作事件监听
 */
class ImageEditRotateLeftListener implements View.OnClickListener {
	final ImageEditActivity activity;

	ImageEditRotateLeftListener(ImageEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The value 270 stands for a quarter turn anticlockwise, the counterpart of the 90 used
		// for clockwise.
		activity.imageEditor.rotate(270);
	}
}
