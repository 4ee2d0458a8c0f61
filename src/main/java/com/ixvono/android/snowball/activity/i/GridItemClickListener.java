/*
 * Implementers receive the clicked view together with its position and id.
 */
package com.ixvono.android.snowball.activity.i;

import android.view.View;

/**
 * 列表项点击后的回调函数接口
 */
public interface GridItemClickListener {
	public void onGridItemClicked(View view, int position, long id);
}
