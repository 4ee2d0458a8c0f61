/*
 * Confirm handler that deletes one conversation through the chat manager by its user name. It then
 * closes the dialog captured at construction and reloads the activity's conversation list.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

class DeleteConversationConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final GroupMessageActivity activity;
    final EMConversation conversation;
    final BeautyDialog dialog;

    DeleteConversationConfirmListener(GroupMessageActivity activity,
                                      EMConversation conversation, BeautyDialog dialog) {
        this.activity = activity;
        this.conversation = conversation;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        // The deletion runs before the refresh, so the list that is reloaded no longer contains
        // this conversation.
        EMChatManager.getInstance().deleteConversation(conversation.getUserName());
        dialog.dismiss();
        activity.refreshList();
    }
}
