package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

/**
 * Stays on the talk without sending.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    NegativeClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
