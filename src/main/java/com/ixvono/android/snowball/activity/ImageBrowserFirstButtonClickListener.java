/*
 * Turns the browsed picture by 270 degrees on each tap and shows the turned copy in the browser's
 * image view.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.utils.BitmapUtils;

/**
 * 向左旋转
 */
class ImageBrowserFirstButtonClickListener implements View.OnClickListener {
	final ImageBrowserActivity activity;

	ImageBrowserFirstButtonClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The turned bitmap replaces activity.bitmap, so taps add up: four taps make 1080 degrees,
		// three full turns, which is back where it started.
		activity.bitmap = BitmapUtils.rotateBitmap(activity.bitmap, 270);
		activity.imageView.setImageBitmap(activity.bitmap);
	}
}
