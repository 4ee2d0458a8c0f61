/*
 * Loads the next page of default search results when the list is scrolled to its end, paging
 * circles and posts separately with their own counters on the activity.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class CircleSearchDefaultLoadMoreListener implements PowerfulListView.ScrollPositionListener {

	final CircleSearchDefaultActivity activity;

	CircleSearchDefaultLoadMoreListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollToEnd() {
		// Nothing is requested while the activity's searching flag is set.
		if (activity.searching) {
			return;
		}
		if (activity.searchAdapter.getViewType() == 12) {
			if (activity.hasMoreCircles) {
				// search more circles
				activity.circlePageIndex++;
				// The chosen list's counter is copied into pageIndex, and the last item's
				// timestamp into lastItemId, before requestSearch runs; for example, circle page 1
				// becomes circle page 2 and pageIndex 2.
				activity.pageIndex = activity.circlePageIndex;
				// searchType tells requestSearch which list is being paged: 1 for circles, 2 for
				// posts.
				activity.searchType = 1;
				activity.lastItemId = activity.searchAdapter
						.getLastCircleTimestamp();
				activity.requestSearch();
			}
		} else if (activity.searchAdapter.getViewType() == 13) {
			if (activity.hasMorePosts) {
				// search more posts
				activity.postPageIndex++;
				activity.pageIndex = activity.postPageIndex;
				activity.searchType = 2;
				activity.lastItemId = activity.searchAdapter
						.getLastPostTimestamp();
				activity.requestSearch();
			}
		}
	}
}
