/*
 * Sends a request to join the group shown in GroupSettingActivity when its button is tapped. If
 * the chat SDK already lists 50 or more groups, handler message 12 reports the limit instead of
 * sending.
 */
package com.ixvono.android.snowball.activity;

import android.os.Message;
import android.view.View;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.ixvono.android.snowball.R;

import java.util.List;

class GroupRequestSendClickListener implements View.OnClickListener {

    final GroupSettingActivity activity;

    GroupRequestSendClickListener(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	List<EMGroup> grouplist = EMGroupManager.getInstance()
		.getAllGroups();
	// A null group list counts as under the limit.
	if ((null != grouplist) && (grouplist.size() >= 50)) {
	    activity.handler.sendEmptyMessage(12);
	} else {
	    try {
		// In GroupSettingHandler, message 10 opens the loading dialog before applyGroup runs. If
		// applyGroup throws, message 7 shows the failure toast and finishes the activity.
		Message msg = new Message();
		msg.what = 10;
		msg.obj = activity.getString(R.string.group_sending);
		activity.handler.sendMessage(msg);
		activity.applyGroup(activity.groupInfo.getEmGroupId(),
			String.valueOf(activity.currentUser.getUserId()));
	    } catch (Exception e1) {
		activity.handler.sendEmptyMessage(7);
	    }
	}
    }

}
