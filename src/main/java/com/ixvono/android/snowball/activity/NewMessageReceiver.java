/*
 * Handles new-message broadcasts for ChatActivity. It looks the message up by id and takes the
 * conversation name from the message's recipient for group chats, or from the sender otherwise.
 * The broadcast is aborted for every message. Only a message for the open conversation updates the
 * screen: in one-to-one chats the peer user is refreshed from UserCache, the message is appended
 * or the list reloaded, and the list scrolls to the bottom if it was already there.
 */
package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.adapter.ChatMessageAdapter;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.UserCache;

class NewMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	NewMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 接收到消息
		String id = intent.getStringExtra("from");
		String msgId = intent.getStringExtra("msgid");

		final EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		final String aConversationName;
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			aConversationName = message.getTo();
		} else {
			aConversationName = id;
		}

		abortBroadcast();

		// 只处理当前会话的消息
		if (aConversationName.equals(activity.conversation.getUserName())) {
			// 检查当前是否是滚动至最下一行
			boolean needScrollToBottom = false;
			if (activity.messageList.getLastVisiblePosition() == activity.messageList
					.getCount() - 1) {
				needScrollToBottom = true;
			}

			if (message.getChatType() == EMMessage.ChatType.Chat) {
				MsgUser cachedUser = UserCache.getInstance()
						.buildUserFromMessage(message);
				activity.peerUser = cachedUser;
				((ChatMessageAdapter) activity.adapter)
						.updateUser(cachedUser);
			}

			// Appends only when the adapter is exactly one message behind the conversation. For
			// example, 9 shown and 10 stored appends the new one.
			if (activity.adapter.getCount() + 1 == activity.conversation
					.getMsgCount()) {
				activity.adapter.add(message);
			} else {
				// 会话内消息与adapter内的不匹配，直接刷新
				activity.adapter.clear();
				activity.adapter.addMessages(activity.conversation
						.getAllMessages());
			}

			if (needScrollToBottom) {
				activity.scrollToBottom(0L);
			}
		}
	}
}
