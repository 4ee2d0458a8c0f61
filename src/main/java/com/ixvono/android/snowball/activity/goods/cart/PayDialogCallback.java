/*
 * Click handler of the WeChat option in the pay dialog. It dismisses the dialog first, then asks
 * PaymentUtils for a WeChat payer bound to the activity's payHandler and starts payGoods for the
 * held orderId.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.widget.LoadingDialog;

/**
 * Pays the order with WeChat, which must be installed.
 */
class PayDialogCallback implements View.OnClickListener {
    private final ConfirmOrderActivity activity;
    private final LoadingDialog dialog;
    private final String orderId;

    PayDialogCallback(ConfirmOrderActivity activity, LoadingDialog dialog, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            PaymentUtils.createWechat(activity, activity.payHandler).payGoods(orderId);
        } catch (PaymentUtils.ClientNotInstalledException e) {
            Toast.makeText(activity, R.string.is_not_install_wechat_1, Toast.LENGTH_SHORT).show();
            activity.showPayInfoDialog();
        }
    }
}
