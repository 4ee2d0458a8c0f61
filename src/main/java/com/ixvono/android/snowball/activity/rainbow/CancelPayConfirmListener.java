/*
 * Runs the cancellation once the user accepts the dialog; it ignores which button was pressed, so
 * it must be attached only to the confirming button.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.DialogInterface;

/**
 * The user confirmed: the order is cancelled.
 */
class CancelPayConfirmListener implements DialogInterface.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    CancelPayConfirmListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }
}
