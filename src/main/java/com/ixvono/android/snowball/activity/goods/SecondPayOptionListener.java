/*
 * Click handler for the second choice in the pay dialog. It closes the dialog and starts a WeChat
 * payment of the order, and the fragment's handler receives the result messages.
 */
package com.ixvono.android.snowball.activity.goods;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.widget.LoadingDialog;

/**
 * Pays the order with WeChat, which must be installed.
 */
class SecondPayOptionListener implements View.OnClickListener {
    private final OrderDetailsActivity.OrderDetailsFragment fragment;
    private final LoadingDialog dialog;
    private final String orderId;

    SecondPayOptionListener(OrderDetailsActivity.OrderDetailsFragment fragment, LoadingDialog dialog, String orderId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When WeChat is not installed the call throws, and only a toast is shown. The dialog is
        // already closed, so the user must open it again to pick another way to pay.
        try {
            PaymentUtils.createWechat(fragment.getActivity(), fragment.handler).payGoods(orderId);
        } catch (PaymentUtils.ClientNotInstalledException e) {
            Toast.makeText(fragment.getActivity(), R.string.is_not_install_wechat_1, Toast.LENGTH_SHORT).show();
        }
    }
}
