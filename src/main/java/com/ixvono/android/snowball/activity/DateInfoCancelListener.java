/*
 * Negative-button handler for NewDateActivity's confirmation dialog; it dismisses the activity's
 * confirmDialog field rather than the dialog passed in, so no date is created.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class DateInfoCancelListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final NewDateActivity activity;

    DateInfoCancelListener(
            final NewDateActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        activity.confirmDialog.dismiss();
    }
}
