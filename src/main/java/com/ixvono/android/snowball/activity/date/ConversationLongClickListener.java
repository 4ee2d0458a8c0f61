/*
 * Long-press handler for conversation rows: it looks up the pressed conversation and asks the
 * fragment to show its delete dialog.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

class ConversationLongClickListener implements AdapterView.OnItemLongClickListener  {
    final ConversationListFragment listFragment;

    ConversationLongClickListener(ConversationListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled. Past this check true is returned even
        // for a null item, so the press still counts as handled.
        if (listFragment.adapter.getCount() < position) {
            return false;
        }
        EMConversation conversation = listFragment.adapter.getItem(position);
        if (conversation != null) {
            listFragment.showDeleteConversationDialog(conversation);
        }
        return true;
    }
}
