/*
 * Opens the chat screen for a tapped group conversation. The conversation's user name is passed as
 * both the chat uid and the id, together with a group flag set to true.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

class ConversationClickListener implements AdapterView.OnItemClickListener {
    final GroupMessageActivity activity;

    ConversationClickListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps whose position is greater than the adapter's count are ignored, and no chat screen
        // is started for them.
        if(activity.messageAdapter.getCount() >= position){
            EMConversation conversation = activity.messageAdapter.getConversation(position);
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("chatUid", conversation.getUserName());
            intent.putExtra("isGroup", true);
            intent.putExtra("id", conversation.getUserName());
            activity.startActivity(intent);
        }
    }
}
