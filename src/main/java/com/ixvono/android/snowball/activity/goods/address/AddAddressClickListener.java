/*
 * Starts the address form in TYPE_ADD mode with request code 0. Android returns the form's result
 * to the address admin activity.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.content.Intent;
import android.view.View;

/**
 * Opens the form for a new address; the saved address comes back to the list.
 */
class AddAddressClickListener implements View.OnClickListener {
    private final AddressAdminActivity activity;

    AddAddressClickListener(AddressAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewAddressActivity.class);
        intent.putExtra("type", NewAddressActivity.TYPE_ADD);
        activity.startActivityForResult(intent, 0);
    }
}
