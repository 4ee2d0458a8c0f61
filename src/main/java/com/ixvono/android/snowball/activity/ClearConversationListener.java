/*
 * Starts clearing the chat conversation when the confirmation dialog's positive button is pressed;
 * the dialog is kept so the task can dismiss it.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class ClearConversationListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final ChatActivity activity;
    final BeautyDialog dialog;

    ClearConversationListener(ChatActivity activity, BeautyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog baseDialog) {
        new ClearConversationTask(this).execute(new Void[0]);
    }
}
