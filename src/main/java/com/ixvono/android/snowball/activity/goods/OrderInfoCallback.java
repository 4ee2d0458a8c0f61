/*
 * Fills the order details fragment with the fetched order. It drops any previous header view, then
 * shows the order, its totals and its lines through the order adapter. On failure it shows empty
 * totals and toasts the error.
 */
package com.ixvono.android.snowball.activity.goods;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.Order;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Shows the order: its state, its lines and its totals.
 */
class OrderInfoCallback extends NetCallback {
    private final OrderDetailsActivity.OrderDetailsFragment fragment;

    OrderInfoCallback(OrderDetailsActivity.OrderDetailsFragment fragment, int page, int requestedPage) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        Order order = (Order) response.getModel("data");
        if (fragment.getActivity() == null) {
            return;
        }
        // The old header is removed and its field cleared before showOrder runs, so each reload
        // starts without the previous header.
        if (fragment.headerView != null) {
            fragment.getRecyclerView().removeHeaderView(fragment.headerView);
            fragment.headerView = null;
        }
        fragment.showOrder(order);
        fragment.showTotals(order);
        fragment.orderAdapter.setOrder(order);
    }

    @Override
    public void onFailure(NetError error) {
        fragment.orderAdapter.notifyDataSetChanged();
        if (fragment.getActivity() != null) {
            // Passing null to showTotals is the failure case, used when no order is available.
            fragment.showTotals(null);
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
