/*
 * Scrolling to the end of the class query list advances the activity's page number and loads
 * circles again.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class CircleSearchQueryLoadMoreListener implements PowerfulListView.ScrollPositionListener {
	final CircleSearchQueryClassActivity activity;
	
	CircleSearchQueryLoadMoreListener(CircleSearchQueryClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollToEnd() {
		// load more circles
		activity.pageIndex++;
		activity.loadCircles();
	}
}
