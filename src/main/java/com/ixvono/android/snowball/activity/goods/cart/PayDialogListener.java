/*
 * Click handler of the Alipay option. It dismisses the pay dialog, then starts payGoods for the
 * held orderId through a PaymentUtils Alipay payer tied to the activity's payHandler. There is no
 * install check here, unlike the WeChat option.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.view.View;

import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.widget.LoadingDialog;

/**
 * Pays the order with Alipay.
 */
class PayDialogListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;
    private final LoadingDialog dialog;
    private final String orderId;

    PayDialogListener(ConfirmOrderActivity activity, LoadingDialog dialog, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PaymentUtils.createAlipay(activity, activity.payHandler).payGoods(orderId);
    }
}
