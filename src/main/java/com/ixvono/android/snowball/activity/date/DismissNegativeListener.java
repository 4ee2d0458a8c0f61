/*
 * Negative-button handler that closes a BeautyDialog; onNegativeButtonDown dismisses the dialog
 * given to the constructor rather than its argument.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.xf.android.widget.BeautyDialog;

class DismissNegativeListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final ConversationListFragment listFragment;
    final BeautyDialog dialog;

    DismissNegativeListener(ConversationListFragment listFragment, BeautyDialog dialog) {
        this.listFragment = listFragment;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        this.dialog.dismiss();
    }
}
