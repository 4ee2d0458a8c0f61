/*
 * Forwards every tap to the order detail activity's pay method with the fixed argument 2, holding
 * no state besides that activity.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

/**
 * Pays the order with WeChat.
 */
class WechatPayClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    WechatPayClickListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay(2);
    }
}
