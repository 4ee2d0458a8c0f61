/*
 * Asks for the next page of search results when the list scrolls to its end; passing false allows
 * the no-more-data toast.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.widget.PowerfulListView;

class ListLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final DateSearchFragment fragment;

    ListLoadMoreListener(DateSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollToEnd() {
        fragment.loadDates(false);
    }
}
