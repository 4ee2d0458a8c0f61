/*
 * Opens the screen for a tapped conversation. Group conversations go to GroupMessageActivity with
 * no extras. One-to-one conversations go to AdminNotificationActivity when AppUtils.isAdmin
 * accepts the peer's user name, and to ChatActivity otherwise.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.ixvono.android.snowball.activity.AdminNotificationActivity;
import com.ixvono.android.snowball.activity.ChatActivity;
import com.ixvono.android.snowball.activity.GroupMessageActivity;
import com.ixvono.android.snowball.utils.AppUtils;

class ConversationClickListener implements AdapterView.OnItemClickListener {
    final ConversationListFragment listFragment;

    ConversationClickListener(ConversationListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listFragment.adapter.getCount() >= position) {
            EMConversation conversation = listFragment.adapter.getItem(position);
            Intent intent;
            // The adapter item at the tapped position decides the target, checked in this order:
            // the group flag first, then the admin test on the user name.
            if (conversation.isGroup()) { // 群聊
                intent = new Intent(listFragment.getActivity(), GroupMessageActivity.class);
            } else{
                if (AppUtils.isAdmin(conversation.getUserName())) {
                    intent = new Intent(listFragment.getActivity(), AdminNotificationActivity.class);
                } else {
                    intent = new Intent(listFragment.getActivity(), ChatActivity.class);
                    intent.putExtra("chatUid", conversation.getUserName());
                }
                // Both one-to-one targets get isGroup false and the peer's user name as id;
                // ChatActivity also receives the same name as chatUid.
                intent.putExtra("isGroup", false);
                intent.putExtra("id", conversation.getUserName());
            }
            listFragment.startActivity(intent);
        }
    }
}
