package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

/**
 * Loads the next page of members when the list is scrolled to its end.
 */
class ListScrollListener implements PowerfulListView.ScrollPositionListener {

    final GroupMemberManagerActivity activity;

    ListScrollListener(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
        activity.loadNextPage();
    }
}
