/*
 * Negative-button handler for a BeautyDialog: a press dismisses the dialog stored at construction,
 * not the dialog passed to the callback, so the listener must be built with the dialog it serves.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.xf.android.widget.BeautyDialog;

class CancelDialogListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final ConversationListFragment listFragment;
    final BeautyDialog dialog;

    CancelDialogListener(ConversationListFragment listFragment, BeautyDialog dialog) {
        this.listFragment = listFragment;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        this.dialog.dismiss();
    }
}
