/*
 * Turns the browsed picture by 90 degrees on each tap and shows the turned copy in the browser's
 * image view.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.utils.BitmapUtils;

/**
 * 向右旋转
 */
class ImageBrowserSecondButtonClickListener implements View.OnClickListener {
	final ImageBrowserActivity activity;

	ImageBrowserSecondButtonClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The turned bitmap replaces activity.bitmap, so taps add up: four taps make 360 degrees
		// and bring the picture back to where it started.
		activity.bitmap = BitmapUtils.rotateBitmap(activity.bitmap, 90);
		activity.imageView.setImageBitmap(activity.bitmap);
	}
}
