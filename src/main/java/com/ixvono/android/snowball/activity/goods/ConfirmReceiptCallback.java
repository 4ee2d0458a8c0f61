/*
 * Handles the server's answer to a confirm-receipt request for the order details fragment. On
 * success it shows a toast and reloads the order with refresh(true); on failure it toasts the
 * error message.
 */
package com.ixvono.android.snowball.activity.goods;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The goods were received: the order is shown again in its new state.
 */
class ConfirmReceiptCallback extends NetCallback {
    private final OrderDetailsActivity.OrderDetailsFragment fragment;

    ConfirmReceiptCallback(OrderDetailsActivity.OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // The answer can arrive after the user has left the screen. getActivity() is then null,
        // and neither the toast nor the reload runs.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.receipt_success, Toast.LENGTH_SHORT).show();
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
