/*
 * Zooms the browsed picture in by 1.25 on each tap through the image view's matrix, leaving
 * activity.bitmap untouched.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Matrix;
import android.view.View;

/**
 * 放大：以图片视图的中心缩放
 */
class ImageBrowserThirdButtonClickListener implements View.OnClickListener {
	final ImageBrowserActivity activity;

	ImageBrowserThirdButtonClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's own matrix is copied rather than changed in place, so setImageMatrix sees a
		// different matrix and applies it.
		Matrix matrix = new Matrix(activity.imageView.getImageMatrix());
		// Scaling about the view's centre keeps the middle still; 1.25 times 0.8 is 1, so one
		// zoom-in and one zoom-out cancel out.
		matrix.postScale(1.25f, 1.25f, activity.imageView.getWidth() / 2f, activity.imageView.getHeight() / 2f);
		activity.imageView.setImageMatrix(matrix);
	}
}
