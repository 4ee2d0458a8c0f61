/*
 * Confirm-button handler for a blacklist prompt. It dismisses the dialog and passes the uid given
 * at construction and the target uid to addToBlacklist. It then sets RESULT_OK for the calling
 * screen and deletes the chat conversation keyed by the target uid as a string.
 */
package com.ixvono.android.snowball.activity;

import android.app.Activity;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMChatManager;

class DeleteConversationConfirmListener2 implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final ProfileActivity activity;
    final BeautyDialog dialog;
    final long uid;

    DeleteConversationConfirmListener2(ProfileActivity activity, final BeautyDialog dialog, long uid) {
        this.activity = activity;
        this.dialog = dialog;
        this.uid = uid;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        dialog.dismiss();
        activity.addToBlacklist(uid, activity.targetUid);
        activity.setResult(Activity.RESULT_OK);
        EMChatManager.getInstance().deleteConversation(String.valueOf(activity.targetUid));
    }
}
