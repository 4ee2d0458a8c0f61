/*
 * Callback for the count sync sent by syncCartCount. Success needs no action because the screen
 * already shows the new counts. Failure toasts the error and reloads with refresh(true) so the
 * screen matches the server again, but only while the fragment still has an activity.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.widget.Toast;

import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The new counts are kept; if not, the cart is loaded again to show what the server holds.
 */
class CartCountCallback extends NetCallback {
    private final ShoppingCartActivity.CartFragment fragment;

    CartCountCallback(ShoppingCartActivity.CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
    }

    @Override
    public void onFailure(NetError error) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            fragment.refresh(true);
        }
    }
}
