/*
 * Callback for the set-default request made from the address list. Success reloads the whole list
 * through refresh(true) instead of changing rows locally; failure toasts the error message.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.widget.Toast;

import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The default address changed: the list is loaded again.
 */
class SetDefaultAddressCallback extends NetCallback {
    private final AddressAdminActivity.AddressListFragment fragment;

    SetDefaultAddressCallback(AddressAdminActivity.AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // A reply that arrives after the fragment has left its activity is ignored, since there is
        // then no context to reload or toast in.
        if (fragment.getActivity() != null) {
            fragment.refresh(true);
        }
    }

    @Override
    public void onFailure(NetError error) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
