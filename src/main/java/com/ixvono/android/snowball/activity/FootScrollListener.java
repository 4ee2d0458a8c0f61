/*
 * PowerfulListView calls this when the list is scrolled to its end.
 * GroupMemberManagerActivity.hasMore decides whether loadNextPage runs or only updateFootView.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

/**
 * Loads the next page of members at the end of the list while there are more; otherwise only the
 * footer is updated.
 */
class FootScrollListener implements PowerfulListView.ScrollPositionListener {

    final GroupMemberManagerActivity activity;

    FootScrollListener(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
        if (activity.hasMore) {
            activity.loadNextPage();
        } else {
            activity.updateFootView();
        }
    }
}
