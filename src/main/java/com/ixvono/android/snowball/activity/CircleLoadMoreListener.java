/*
 * When the circle's subject list scrolls to its end, increments pageIndex and requests that page
 * through loadSubjects. Nothing is requested while the adapter is still null.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class CircleLoadMoreListener implements PowerfulListView.ScrollPositionListener {

	final CircleDetailActivity activity;

	CircleLoadMoreListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollToEnd() {
		if (activity.adapter != null) {
			activity.pageIndex++;
			activity.loadSubjects();
		}
	}
}
