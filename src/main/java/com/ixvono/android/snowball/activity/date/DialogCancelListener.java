/*
 * Handles the dialog's cancel button by closing the dialog and then DateFragment's popup. The
 * popup is reached through the DateItemClickListener2 that built the dialog.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.xf.android.widget.BeautyDialog;

class DialogCancelListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final DateItemClickListener2 listener;
    final BeautyDialog dialog;

    DialogCancelListener(DateItemClickListener2 listener, BeautyDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        dialog.dismiss();
        listener.fragment.popup.dismiss();
    }
}
