/*
 * Each instance is bound to one filter slot by index. A click marks only that slot's border as
 * selected and applies the filter name and color at the same index.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * 图片编辑界面中滤镜选择事件监听
 */
class ImageEditFilterClickListener implements View.OnClickListener {
	final ImageEditActivity activity;
	final int index;

	ImageEditFilterClickListener(ImageEditActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The fixed bound of 5 requires ivImageFilterBorder to hold at least five views and index
		// to lie in 0..4.
		for (int i = 0; i < 5; i++) {
			if (i != index) {
				activity.ivImageFilterBorder[i].setSelected(false);
			} else {
				activity.ivImageFilterBorder[i].setSelected(true);
			}
		}

		activity.imageEditor.applyFilter(
				activity.filterName[index],
				activity.color[index]);
	}
}
