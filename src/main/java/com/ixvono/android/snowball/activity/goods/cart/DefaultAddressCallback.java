/*
 * Callback for the default-address fetch on the confirm-order screen. Every branch hides the
 * loading state first. It then either chains to loadFreight with the address or calls
 * showAddress(null, null) to show no address.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * With a default address the freight to it is fetched; without one the user is asked to add one.
 */
class DefaultAddressCallback extends NetCallback {
    private final ConfirmOrderActivity activity;

    DefaultAddressCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        AddressBean address = (AddressBean) response.getModel("data");
        activity.hideLoading();
        // An address without an id is treated as no address, the same as a null one, so no freight
        // is asked for.
        if (address != null && !TextUtils.isEmpty(address.getAddressId())) {
            activity.loadFreight(address);
        } else {
            activity.showAddress(null, null);
        }
    }

    @Override
    public void onFailure(NetError error) {
        activity.hideLoading();
        // A failed fetch also clears the shown address, so a stale one is not left on screen.
        activity.showAddress(null, null);
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
