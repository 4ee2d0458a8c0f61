/*
 * Cancels a dialog on the group message screen by dismissing the dialog held in its field. The
 * dialog handed to the callback is not used.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class DismissDialogListener2 implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final GroupMessageActivity activity;
    final BeautyDialog dialog;

    DismissDialogListener2(GroupMessageActivity activity, BeautyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        dialog.dismiss();
    }
}
