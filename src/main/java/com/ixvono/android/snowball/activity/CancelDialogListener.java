/*
 * Negative-button listener for a BeautyDialog on the date details screen; it dismisses the dialog
 * given at construction, not the clickedDialog argument it receives.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class CancelDialogListener implements BeautyDialog.BeautyDialogNegativeButtonListener {

    final DateDetailsActivity activity;
    final BeautyDialog dialog;

    CancelDialogListener(DateDetailsActivity activity, BeautyDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog clickedDialog) {
        dialog.dismiss();
    }

}
