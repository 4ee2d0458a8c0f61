/*
 * Specialises MessageAdapter2 for a chat with one target user. Usernames are always shown, no
 * message needs an ack, and each sender is built from the message through UserCache.
 */
package com.ixvono.android.snowball.adapter;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.activity.ChatActivity;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.UserCache;

public class SingleUserFilter extends MessageAdapter2 {

	private String targetName;

	public SingleUserFilter(ChatActivity context, String targetName) {
		super(context);
		setTargetName(targetName);
	}

	@Override
	protected boolean shouldShowUsername() {
		return true;
	}

	@Override
	protected boolean needsAck(EMMessage message) {
		return false;
	}

	/**
	 * A username counts as self only when it equals targetName exactly.
	 */
	@Override
	protected boolean isSelf(String username) {
		return targetName.equals(username);
	}

	@Override
	protected MsgUser getSender(EMMessage message) {
		return UserCache.getInstance().buildUserFromMessage(message);
	}
	
	/**
	 * Null or empty names are stored as "", so isSelf never calls equals on a null field.
	 */
	public void setTargetName(String targetName) {
		if (TextUtils.isEmpty(targetName)) {
			this.targetName = "";
		} else {
			this.targetName = targetName;
		}
	}

}
