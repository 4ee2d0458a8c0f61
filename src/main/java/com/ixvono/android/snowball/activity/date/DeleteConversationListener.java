/*
 * Handles the confirm button of the delete-conversation dialog, then closes that dialog and
 * reloads the fragment's list. A one-to-one conversation is deleted alone, while a group
 * conversation causes every group conversation the chat manager holds to be deleted.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

class DeleteConversationListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final ConversationListFragment listFragment;
    final EMConversation conversation;
    final BeautyDialog dialog;

    DeleteConversationListener(ConversationListFragment listFragment, EMConversation conversation, BeautyDialog dialog) {
        super();
        this.listFragment = listFragment;
        this.conversation = conversation;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        if (conversation.isGroup()) {
            Hashtable<String, EMConversation> contacts = EMChatManager.getInstance().getAllConversations();
            // The Hashtable is locked for the whole scan, so its own synchronized methods cannot
            // change it from other threads in the meantime. Ids are collected first and deleted in
            // a second loop, so nothing is removed while the entry set is being walked.
            synchronized (contacts) {
                List<String> toDelete = new ArrayList<String>();
                for (Map.Entry<String, EMConversation> entry : contacts.entrySet()) {
                    EMConversation remote = entry.getValue();
                    if (remote.isGroup()) {
                        toDelete.add(remote.getUserName());
                    }
                }
                for (String id : toDelete) {
                    EMChatManager.getInstance().deleteConversation(id);
                }
            }
        } else {
            EMChatManager.getInstance().deleteConversation(conversation.getUserName());
        }
        this.dialog.dismiss();
        // Runs after the deletions, so the reloaded list no longer shows them.
        listFragment.refreshList();
    }
}
