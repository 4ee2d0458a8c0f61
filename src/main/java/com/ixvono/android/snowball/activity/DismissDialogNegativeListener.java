/*
 * Negative-button handler that dismisses the dialog captured at construction rather than the
 * dialog passed to the callback. Both must be the same dialog for the button to close it.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class DismissDialogNegativeListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final ProfileActivity activity;
    final BeautyDialog dialog;

    DismissDialogNegativeListener(ProfileActivity activity, BeautyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        dialog.dismiss();
    }
}
