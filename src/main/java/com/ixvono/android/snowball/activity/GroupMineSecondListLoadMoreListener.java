/*
 * Loads the next page of joined groups when the second list is scrolled to its end. It uses
 * whatever joinPage the last successful load left.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class GroupMineSecondListLoadMoreListener implements
	PowerfulListView.ScrollPositionListener {

    final GroupMineActivity activity;

    GroupMineSecondListLoadMoreListener(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
	activity.loadJoinedGroups();

    }

}
