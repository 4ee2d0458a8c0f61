/*
 * Network callback for one page of the cart query. Building it raises the fragment's loading flag,
 * success fills the adapter from the "data" model, failure redraws the list and toasts the
 * message, and onFinish lowers the flag again.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.Cart;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * Shows the cart's lines of the page asked for; the first page replaces the list.
 */
class CartQueryCallback extends NetCallback {
    private final ShoppingCartActivity.CartFragment fragment;
    private final int page;

    CartQueryCallback(ShoppingCartActivity.CartFragment fragment, int page, int requestedPage) {
        this.fragment = fragment;
        this.page = page;
        // Raised at construction, so the fragment sees a fetch in progress from that moment;
        // onFinish is what clears it.
        fragment.loading = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(NetResponse response) {
        List<Cart> carts = (List<Cart>) response.getModel("data");
        // Only page 1 clears first. For example, loading page 3 appends its lines after those of
        // pages 1 and 2.
        if (page == 1) {
            fragment.adapter.clear();
        }
        // A null or empty page adds nothing but still notifies, so a cleared page 1 shows up as
        // empty.
        if (carts != null && !carts.isEmpty()) {
            fragment.adapter.addAll(carts);
        } else {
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
