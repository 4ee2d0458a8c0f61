/*
 * Negative-button handler for a BeautyDialog on AccountDetailsActivity that only closes the
 * dialog, skips a null one, and leaves the activity and its pending edits as they are.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class NegativeDismissListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final AccountDetailsActivity activity;

    NegativeDismissListener(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
