/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button it is.
 * The dialog's cancel listener, if one is set, therefore runs too.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class CancelDialogButtonListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    CancelDialogButtonListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
