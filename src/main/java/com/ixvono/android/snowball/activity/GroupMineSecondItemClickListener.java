/*
 * Opens the group chat for a tapped row of the second group list, the same way as the first list's
 * listener. It takes the GroupItemInfo at that position from the list's adapter and passes it to
 * openGroupChat.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.GroupItemInfo;

class GroupMineSecondItemClickListener implements AdapterView.OnItemClickListener {

    final GroupMineActivity activity;

    GroupMineSecondItemClickListener(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The cast assumes the adapter holds only GroupItemInfo items.
	GroupItemInfo item = (GroupItemInfo) parent.getAdapter().getItem(
		position);
	activity.openGroupChat(item);
    }
}
