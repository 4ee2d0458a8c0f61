/*
 * Closes the image browser on a tap by finishing its activity; it sets no result and keeps no
 * state of its own.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * 返回：关闭图片浏览
 */
class ImageBrowserBackClickListener implements View.OnClickListener {
	final ImageBrowserActivity activity;

	ImageBrowserBackClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
