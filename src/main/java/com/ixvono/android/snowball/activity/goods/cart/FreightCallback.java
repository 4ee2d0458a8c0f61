/*
 * Callback for the freight request of one address. It holds the address from construction, since
 * the response carries only the freight. Success passes both to showAddress, with the "data" model
 * cast to String. Failure hides loading and toasts the error, but leaves the shown address
 * unchanged.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Shows the address with the freight to it and the total it makes.
 */
class FreightCallback extends NetCallback {
    private final ConfirmOrderActivity activity;
    private final AddressBean address;

    FreightCallback(ConfirmOrderActivity activity, AddressBean address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onSuccess(NetResponse response) {
        activity.hideLoading();
        activity.showAddress(address, (String) response.getModel("data"));
    }

    @Override
    public void onFailure(NetError error) {
        activity.hideLoading();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
