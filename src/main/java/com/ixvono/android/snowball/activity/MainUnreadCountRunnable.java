/*
 * Sums the unread counts of all conversations and passes the total to MainActivity.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.Hashtable;
import java.util.Map;

/**
 * 计算出未读消息总数
 */
class MainUnreadCountRunnable implements Runnable {
	final MainActivity activity;

	MainUnreadCountRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();

		int num = 0;
		// Iterates while holding the table's own lock, the same monitor that Hashtable's methods
		// use, so other threads can't change it mid-loop.
		synchronized (conversations) {
			for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
				EMConversation val = entry.getValue();
				// Group conversations are left out, so the total counts one-to-one chats only.
				if (!val.isGroup()) {
					num += val.getUnreadMsgCount();
				}
			}
		}

		// The sum is 0 when there are no conversations.
		activity.updateUnreadCount(num);
	}
}
