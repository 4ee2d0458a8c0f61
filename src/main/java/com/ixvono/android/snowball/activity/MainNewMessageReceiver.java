package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Receives the chat broadcast for a message and marks that message as acknowledged. It finds the
 * message by the broadcast's from and msgid extras.
 */
class MainNewMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainNewMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 中止广播，不再向后续接收者传递
		abortBroadcast();

		if (intent != null) {
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 通过会话和消息id获取message对象
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			// A missing conversation or message leaves nothing to mark and is skipped.
			if (conversation != null) {
				EMMessage msg = conversation.getMessage(msgId);
				if (msg != null) {
					// Only the in-memory isAcked flag is set; nothing is saved here.
					msg.isAcked = true;
				}
			}
		}
	}
}
