/*
 * Starts AddressAdminActivity for a result, passing result=1 and the currently chosen addressId.
 * The answer comes back to ConfirmOrderActivity's onActivityResult under REQUEST_ADDRESS.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.goods.address.AddressAdminActivity;

/**
 * Opens the address list to choose (or first add) the address to send the order to.
 */
class AddressClickListener implements View.OnClickListener {
    /**
     * Request code that ConfirmOrderActivity's result handling has to compare against; it is
     * package-visible so that comparison can be made there.
     */
    static final int REQUEST_ADDRESS = 101;

    private final ConfirmOrderActivity activity;

    AddressClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddressAdminActivity.class);
        intent.putExtra("result", 1);
        intent.putExtra("addressId", activity.addressId);
        activity.startActivityForResult(intent, REQUEST_ADDRESS);
    }
}
