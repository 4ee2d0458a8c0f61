/*
 * Opens the group chat for a tapped row of the first group list. The row's item is read by
 * position from the list's own adapter and handed to GroupMineActivity.openGroupChat.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.GroupItemInfo;

class GroupMineFirstItemClickListener implements AdapterView.OnItemClickListener {

    final GroupMineActivity activity;

    GroupMineFirstItemClickListener(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The cast assumes every item this adapter returns is a GroupItemInfo.
	GroupItemInfo item = (GroupItemInfo) parent.getAdapter().getItem(
		position);
	activity.openGroupChat(item);
    }
}
