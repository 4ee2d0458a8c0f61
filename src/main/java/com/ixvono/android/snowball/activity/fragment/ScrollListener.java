/*
 * Shows the fixed tab bar only while the first visible row is past the list's first row and the ad
 * adapter exists; otherwise the bar is hidden.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the tab bar on top once the list header with its own tabs has scrolled away.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final CircleFragment fragment;

    ScrollListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.tabBar != null) {
            // As soon as row 0, the header with its own tabs, scrolls out of view, the bar takes
            // over its tabs; without an ad adapter the bar stays hidden.
            fragment.tabBar.setVisibility(firstVisibleItem > 0 && fragment.adPagerAdapter != null ? View.VISIBLE : View.GONE);
        }
    }
}
