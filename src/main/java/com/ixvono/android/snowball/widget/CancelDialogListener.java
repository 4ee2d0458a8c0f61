/*
 * Dialog button listener whose click does nothing, so choosing that button leaves the
 * CoverRevealActivity and its photos unchanged.
 */
package com.ixvono.android.snowball.widget;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CoverRevealActivity activity;

    CancelDialogListener(CoverRevealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing here
    }
}
