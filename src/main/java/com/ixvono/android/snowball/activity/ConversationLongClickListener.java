/*
 * Long-press handler that asks the group message screen to show a delete dialog for the pressed
 * conversation.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
    final GroupMessageActivity activity;

    ConversationLongClickListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A position greater than the count returns false and leaves the event unconsumed. Within
        // range it returns true even when no conversation is found, which also keeps a normal
        // click from firing after the long press.
        if(activity.messageAdapter.getCount() >= position){
            EMConversation conversation = activity.messageAdapter.getConversation(position);
            if (conversation != null) {
                activity.showDeleteConversationDialog(conversation);
            }
            return true;
        }else{
            return false;
        }
    }
}
