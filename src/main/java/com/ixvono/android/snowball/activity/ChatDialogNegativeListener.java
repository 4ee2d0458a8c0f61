/*
 * Dismisses the chat screen's dialog when its negative button is pressed.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class ChatDialogNegativeListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final ChatActivity activity;
    final BeautyDialog dialog;

    ChatDialogNegativeListener(ChatActivity activity, BeautyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        // The dialog given at construction is dismissed, not the one passed to the callback.
        this.dialog.dismiss();
    }
}
