/*
 * Dialog button listener that only cancels its dialog; FanAdapter uses it for the cancel button of
 * the unfollow prompt.
 */
package com.ixvono.android.snowball.adapter.user;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FanAdapter.FanViewHolder holder;


    CancelDialogListener(FanAdapter.FanViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
