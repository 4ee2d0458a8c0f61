/*
 * Handles the answer to saving a new address. The returned AddressBean goes back to the caller as
 * the "address" extra with RESULT_OK, and the form closes. On failure the form stays open and
 * shows a toast.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The new address was saved: it goes back to the screen that asked for it.
 */
class AddAddressCallback extends NetCallback {
    private final NewAddressActivity activity;

    AddAddressCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        Intent data = new Intent();
        // The model is cast as it comes, so a missing model gives a null extra.
        data.putExtra("address", (AddressBean) response.getModel("data"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onFailure(NetError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
