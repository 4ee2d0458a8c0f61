/*
 * Loads the next page of the first group list when the list is scrolled to its end. It uses the
 * minePage value the last successful callback left.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class GroupMineFirstListLoadMoreListener implements
	PowerfulListView.ScrollPositionListener {

    final GroupMineActivity activity;

    GroupMineFirstListLoadMoreListener(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
	activity.loadMineGroups();
    }
}
