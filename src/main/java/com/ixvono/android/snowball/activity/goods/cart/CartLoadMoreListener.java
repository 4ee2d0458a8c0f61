/*
 * List listener on the confirm-order screen. Pull-to-refresh reloads the default address through
 * loadDefaultAddress, and load-more is left empty.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import com.gelitenight.superrecyclerview.SuperRecyclerView;

/**
 * The order's lines are all there; refreshing fetches the default address (and its freight).
 */
class CartLoadMoreListener implements SuperRecyclerView.OnLoadDataListener {
    private final ConfirmOrderActivity activity;

    CartLoadMoreListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadDefaultAddress();
    }

    @Override
    public void onLoadMore() {
    }
}
