/*
 * Scroll listener that calls the fragment's group reload each time the list reports it has reached
 * its end.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.widget.PowerfulListView;

class ScrollLoadListener implements PowerfulListView.ScrollPositionListener {

    final GroupListFragment fragment;

    ScrollLoadListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollToEnd() {
        fragment.reloadGroups();
    }
}
