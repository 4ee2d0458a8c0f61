/*
 * Requests the next page of search results when the result list reaches its end, keeping separate
 * counters for circles (pageIndex) and posts (circlePage).
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class CircleSearchResultLoadMoreListener implements PowerfulListView.ScrollPositionListener {

	final CircleSearchResultActivity activity;

	CircleSearchResultLoadMoreListener(CircleSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollToEnd() {
		if (activity.searchAdapter.getViewType() == 12) {
			if (activity.hasMoreCircles) {
				// search more circles
				activity.pageIndex++;
				// The incremented counter is copied into searchTypeValue, which the result
				// callback reads: any value other than 1 appends, so page 2 onwards adds to the
				// list instead of replacing it.
				activity.searchTypeValue = activity.pageIndex;
				activity.searchType = 1;
				activity.lastItemId = activity.searchAdapter
						.getLastCircleTimestamp();
				activity.requestSearch();
			}
		} else if (activity.searchAdapter.getViewType() == 13) {
			if (activity.hasMorePosts) {
				// search more posts
				activity.circlePage++;
				activity.searchTypeValue = activity.circlePage;
				activity.searchType = 2;
				activity.lastItemId = activity.searchAdapter
						.getLastPostTimestamp();
				activity.requestSearch();
			}
		}
	}
}
