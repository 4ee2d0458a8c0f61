/*
 * When the category circle list reaches its end, increments the activity's pageIndex and asks
 * loadClassCircles for that page.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class SearchLoadMoreListener implements PowerfulListView.ScrollPositionListener {

	final CircleSearchDefaultActivity activity;

	SearchLoadMoreListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollToEnd() {
		activity.pageIndex++;
		activity.loadClassCircles();
	}
}
