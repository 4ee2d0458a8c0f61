/*
 * Click handler for the first choice in the pay dialog. It closes the dialog and starts an Alipay
 * payment of the given order, and the fragment's handler receives the result messages.
 */
package com.ixvono.android.snowball.activity.goods;

import android.view.View;

import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.widget.LoadingDialog;

/**
 * Pays the order with Alipay.
 */
class FirstPayOptionListener implements View.OnClickListener {
    private final OrderDetailsActivity.OrderDetailsFragment fragment;
    private final LoadingDialog dialog;
    private final String orderId;

    FirstPayOptionListener(OrderDetailsActivity.OrderDetailsFragment fragment, LoadingDialog dialog, String orderId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before payment starts, so it never stays on screen over the payment
        // flow.
        dialog.dismiss();
        PaymentUtils.createAlipay(fragment.getActivity(), fragment.handler).payGoods(orderId);
    }
}
