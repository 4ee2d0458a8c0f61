/*
 * Negative-button handler for a dialog on the group message screen. It dismisses the dialog
 * captured at construction rather than the one passed into the callback.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class CancelDialogListener2 implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final GroupMessageActivity activity;
    final BeautyDialog dialog;

    CancelDialogListener2(GroupMessageActivity activity, BeautyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        dialog.dismiss();
    }
}
