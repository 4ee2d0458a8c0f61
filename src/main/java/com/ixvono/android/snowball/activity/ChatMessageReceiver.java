/*
 * Marks a chat message as delivered when a delivery broadcast arrives, and redraws the chat list
 * if that message belongs to the conversation on screen.
 */
package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class ChatMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Aborting stops an ordered broadcast from reaching lower-priority receivers.
        abortBroadcast();
        String msgId = intent.getStringExtra("msgid");
        EMConversation conversation = EMChatManager.getInstance().getConversation(intent.getStringExtra("from"));
        // A missing conversation or message id makes the receiver do nothing further.
        if (conversation != null) {
            EMMessage msg = conversation.getMessage(msgId);
            if (msg != null) {
                msg.isDelivered = true;
                // Only a conversation with the same user name as the one shown triggers a redraw;
                // others are updated silently.
                if (conversation.getUserName().equals(this.activity.conversation.getUserName())) {
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
