/*
 * Delegates to a fresh AddressClickListener, so both taps start the same address request with the
 * same REQUEST_ADDRESS code.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.view.View;

/**
 * A tap on the address shown lets the user choose another.
 */
class AddressInfoClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    AddressInfoClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AddressClickListener(activity).onClick(v);
    }
}
