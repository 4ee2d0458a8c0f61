/*
 * Callback for removing one cart line. Success reloads the cart from the server with refresh(true)
 * rather than removing the row locally; failure toasts the error. Both branches skip all work once
 * the fragment has no activity.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.widget.Toast;

import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The line left the cart: the cart is loaded again.
 */
class DeleteCartCallback extends NetCallback {
    private final ShoppingCartActivity.CartFragment fragment;

    DeleteCartCallback(ShoppingCartActivity.CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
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
