/*
 * Applies a user loaded by UserCache to the open chat and sets the title to the user's name. If
 * the adapter exists: in a group chat it is cast to SingleUserFilter and given the user's owner as
 * target. In a one-to-one chat the user becomes peerUser and is passed to the ChatMessageAdapter.
 * The list is then redrawn, and load failures are ignored.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.ChatMessageAdapter;
import com.ixvono.android.snowball.adapter.SingleUserFilter;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.UserCache;

class UserInfoCallback implements UserCache.UserLoadCallback {

	final ChatActivity activity;

	UserInfoCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserLoaded(MsgUser user) {
		activity.setTitle(user.getUsername());

		if (activity.adapter != null) {
			if (activity.isGroupChat) {
				((SingleUserFilter) activity.adapter).setTargetName(user.getOwner());
			} else {
				activity.peerUser = user;
				((ChatMessageAdapter) activity.adapter).setOtherUser(user);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUserFailed(String uid) {
	}
}
