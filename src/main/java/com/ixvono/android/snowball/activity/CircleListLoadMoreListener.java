/*
 * When the list reports it has scrolled to its end, this asks ProfileToCircleActivity to load
 * more. The activity's loadMore decides what to fetch.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class CircleListLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final ProfileToCircleActivity activity;

    CircleListLoadMoreListener(ProfileToCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
        activity.loadMore();
    }
}
