/*
 * Negative-button handler for the age range dialog built by AgeFilterClickListener; it only
 * dismisses the dialog and leaves the session's age filter as it was.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class AgeFilterCancelListener implements DialogInterface.OnClickListener {
    final AgeFilterClickListener owner;

    AgeFilterCancelListener(AgeFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
