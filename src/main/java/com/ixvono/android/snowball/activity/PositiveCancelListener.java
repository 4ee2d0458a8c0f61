/*
 * Positive-button handler for a BeautyDialog on AccountDetailsActivity that finishes the activity
 * outright; it doesn't dismiss the dialog here and saves nothing that is pending.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class PositiveCancelListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final AccountDetailsActivity activity;

    PositiveCancelListener(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        this.activity.finish();
    }
}
