/*
 * Zooms the browsed picture out by 0.8 on each tap through the image view's matrix, leaving
 * activity.bitmap untouched.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Matrix;
import android.view.View;

/**
 * 缩小：以图片视图的中心缩放
 */
class ImageBrowserFourthButtonClickListener implements View.OnClickListener {
	final ImageBrowserActivity activity;

	ImageBrowserFourthButtonClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's own matrix is copied rather than changed in place, so setImageMatrix sees a
		// different matrix and applies it.
		Matrix matrix = new Matrix(activity.imageView.getImageMatrix());
		// Halving with 2f keeps the half pixel of an odd size, so a 721-wide view pivots at 360.5;
		// 0.8 exactly undoes one 1.25 zoom-in.
		matrix.postScale(0.8f, 0.8f, activity.imageView.getWidth() / 2f, activity.imageView.getHeight() / 2f);
		activity.imageView.setImageMatrix(matrix);
	}
}
