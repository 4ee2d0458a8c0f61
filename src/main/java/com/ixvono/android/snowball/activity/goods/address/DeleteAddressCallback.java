/*
 * Callback for an address delete request. On success it reloads the fragment's list with
 * refresh(true); on failure it shows the error's message as a short toast.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.widget.Toast;

import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The address was deleted: the list is loaded again.
 */
class DeleteAddressCallback extends NetCallback {
    private final AddressAdminActivity.AddressListFragment fragment;

    DeleteAddressCallback(AddressAdminActivity.AddressListFragment fragment, String addressId) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // Both branches check getActivity first because the fragment may have left its activity by
        // the time the reply arrives. In that case the reply is dropped, with no reload and no
        // toast.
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
