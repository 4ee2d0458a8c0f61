/*
 * Sends a free order through the screen's pay method with the value 3 instead of a channel the
 * user picks; pay decides what follows.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

/**
 * A free order is confirmed without a pay channel.
 */
class FreeCommitOrderClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    FreeCommitOrderClickListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay(3);
    }
}
