/*
 * Receives a broadcast carrying a message id and the sender's name, and looks the message up in
 * that sender's conversation through EMChatManager. It then sets the message's isAcked flag and
 * redraws the chat list if that conversation is the one open in ChatActivity. abortBroadcast has
 * effect only on an ordered broadcast.
 */
package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class MessageAckReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	MessageAckReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 阻止广播传递
		abortBroadcast();

		String aMessageId = intent.getStringExtra("msgid");
		String aConversationName = intent.getStringExtra("from");
		// 根据消息id和会话对象，找到需要更新的消息
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(aConversationName);
		// An unknown conversation or message id ends handling quietly, after the broadcast has
		// already been aborted.
		if (conversation == null) {
			return;
		}

		EMMessage message = conversation.getMessage(aMessageId);
		if (message == null) {
			return;
		}

		message.isAcked = true;
		// 只更新对应的消息状态，当前会话时刷新列表
		if (conversation.getUserName().equals(
				activity.conversation.getUserName())) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
