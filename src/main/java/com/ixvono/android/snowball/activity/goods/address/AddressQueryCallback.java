/*
 * Network callback for one page of the address list. Building it raises the fragment's loading
 * flag, success fills the fragment's adapter from the response's "data" model, failure redraws the
 * list and toasts the message, and onFinish lowers the flag again, so the fragment can tell
 * whether a fetch is in flight.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * Shows the addresses of the page asked for; the first page replaces the list.
 */
class AddressQueryCallback extends NetCallback {
    private final AddressAdminActivity.AddressListFragment fragment;
    private final int page;

    AddressQueryCallback(AddressAdminActivity.AddressListFragment fragment, int page, int requestedPage) {
        this.fragment = fragment;
        this.page = page;
        // Raised in the constructor rather than when the request is sent, so loading is already
        // true from the moment the callback exists until onFinish clears it.
        fragment.loading = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(NetResponse response) {
        List<AddressBean> addresses = (List<AddressBean>) response.getModel("data");
        // Only page 1 clears first, so a refresh replaces the list. For example, page 2's rows are
        // appended after page 1's.
        if (page == 1) {
            fragment.adapter.clear();
        }
        if (addresses != null && !addresses.isEmpty()) {
            fragment.adapter.addAll(addresses);
        } else {
            // A null or empty page adds nothing but still notifies, so a cleared first page is
            // redrawn as empty.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(NetError error) {
        fragment.adapter.notifyDataSetChanged();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish(boolean isCancel) {
        fragment.loading = false;
    }
}
