/*
 * A pull-to-refresh on the second list resets joinPage to 1 before loading. The callback then
 * clears the joined groups and shows the first page afresh.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class GroupMineSecondListRefreshListener implements
	PullRefreshLayout.OnRefreshListener {

    final GroupMineActivity activity;

    GroupMineSecondListRefreshListener(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onRefresh() {
	activity.joinPage = 1;
	activity.loadJoinedGroups();
    }
}
