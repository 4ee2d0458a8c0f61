/*
 * Back-arrow callback. Without an orderId nothing has been ordered yet, so the screen simply
 * closes. Once orderId is set, it shows the pay-info dialog instead, so an unpaid order is not
 * left without a word.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.text.TextUtils;

import com.ixvono.android.snowball.activity.callback.SimpleCallback;

/**
 * The toolbar's back arrow: once the order is made, leaving asks first, as the back key does.
 */
class CheckoutClickListener implements SimpleCallback {
    private final ConfirmOrderActivity activity;

    CheckoutClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        if (TextUtils.isEmpty(activity.orderId)) {
            activity.finish();
        } else {
            activity.showPayInfoDialog();
        }
    }
}
