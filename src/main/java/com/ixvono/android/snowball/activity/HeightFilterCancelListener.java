/*
 * Negative-button handler for the height range dialog built by HeightFilterClickListener; it only
 * dismisses the dialog and leaves the session's height filter as it was.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class HeightFilterCancelListener implements DialogInterface.OnClickListener {
    final HeightFilterClickListener owner;

    HeightFilterCancelListener(HeightFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
