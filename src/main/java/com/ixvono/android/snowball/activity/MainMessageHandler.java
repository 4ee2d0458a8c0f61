/*
 * Main-thread handler for MainActivity's chat setup steps, keyed by msg.what. Message 1 registers
 * the connection listener and refreshes the conversation list. Message 2 registers the new-message
 * and ack broadcast receivers and marks the chat app as initialized. Other codes, and any message
 * that arrives after the activity has begun finishing, are ignored.
 */
package com.ixvono.android.snowball.activity;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

class MainMessageHandler extends Handler {
	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 1:

			// 设置连接监听
			activity.registerConnectionListener();

			// The refresh is skipped while no conversation fragment exists; the connection
			// listener is still registered.
			if (activity.conversationFragment != null) {
				activity.conversationFragment.refreshList();
			}

			break;
		case 2:
			// 开始接收消息
			if (!activity.started) {
				// The started flag makes registration happen only once per activity, even if
				// message 2 arrives again.
				activity.started = true;
				EMChatManager chatManager = EMChatManager.getInstance();
				activity.messageReceiver = activity.new IncomingMessageReceiver();
				IntentFilter intentFilter = new IntentFilter(
						chatManager.getNewMessageBroadcastAction());
				// Priority 3 places these receivers among ordered-broadcast receivers, where
				// higher priorities receive first.
				intentFilter.setPriority(3);
				activity.registerReceiver(activity.messageReceiver, intentFilter);

				IntentFilter ackMessageIntentFilter = new IntentFilter(
						chatManager.getAckMessageBroadcastAction());
				ackMessageIntentFilter.setPriority(3);
				activity.registerReceiver(activity.connectReceiver,
						ackMessageIntentFilter);

				// setAppInited is called only after both receivers are registered.
				EMChat.getInstance().setAppInited();
			}
			break;

		default:
			break;
		}
	}
}
