/*
 * Hands a tap on the cancel button to the order screen, which shows its confirmation dialog rather
 * than cancelling straight away.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

/**
 * Asks before cancelling the order.
 */
class CancelOrderClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    CancelOrderClickListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
