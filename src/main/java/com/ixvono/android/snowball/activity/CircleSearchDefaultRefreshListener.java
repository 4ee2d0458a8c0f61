/*
 * On pull to refresh, resets all paging state on the default search activity to the first page and
 * asks for a fresh search.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class CircleSearchDefaultRefreshListener implements PullRefreshLayout.OnRefreshListener {
	final CircleSearchDefaultActivity activity;
	
	CircleSearchDefaultRefreshListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
        activity.pageIndex = 1;
        activity.postPageIndex = 1;
        activity.circlePageIndex = 1;
		activity.lastItemId = 0L;
		activity.hasMorePosts = false;
		activity.hasMoreCircles = false;
		// searchType 0 means neither the circle list (1) nor the post list (2) is being paged.
		activity.searchType = 0;
		activity.requestSearch();
	}
}
