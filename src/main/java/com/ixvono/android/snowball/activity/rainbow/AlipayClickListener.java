/*
 * Starts payment of the shown order by passing 1 to the activity's pay method, the value this
 * button uses for Alipay.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

/**
 * Pays the order with Alipay.
 */
class AlipayClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    AlipayClickListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay(1);
    }
}
