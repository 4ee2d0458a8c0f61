/*
 * Broadcast receiver for new chat messages. It looks up the message by its msgid extra and reloads
 * the group list only for group chat messages.
 */
package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class GroupMessageReceiver extends BroadcastReceiver {
    final GroupMessageActivity activity;

    GroupMessageReceiver(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgId = intent.getStringExtra("msgid");
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        if(message.getChatType() == EMMessage.ChatType.GroupChat)
            activity.refreshList();
        // abortBroadcast stops an ordered broadcast from reaching lower-priority receivers. This
        // happens for non-group messages as well.
        abortBroadcast();
    }
}
