/*
 * Opens a payment dialog when a VIP plan row is tapped, and starts the purchase through
 * PaymentUtils once the user picks an option. Each option first closes the dialog, then builds its
 * payment helper with the activity's handler. The purchase carries the plan's duration, display
 * text and price, the current user id and a pay type code. Results come back through that handler,
 * not through this class.
 */
package com.ixvono.android.snowball.activity.settings;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.PurchaseVip;
import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.LoadingDialog;

/**
 * Buys the VIP plan tapped: the user picks Alipay or WeChat, and the server's order for the plan
 * is paid there. The VIP standing changes only when the server has the payment.
 */
class BuyVipClickListener implements BaseRecyclerAdapter.UserItemClickListener<PurchaseVip> {
    private final VipZhActivity activity;

    BuyVipClickListener(VipZhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, final PurchaseVip plan) {
        final LoadingDialog dialog = new LoadingDialog(activity, R.style.customDialog, R.layout.pay_dialog_layout);
        // The activity also keeps the dialog, while the two option listeners below capture it
        // directly.
        activity.loadingDialog = dialog;
        dialog.setCanceledOnTouchOutside(true);
        dialog.addOptionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the purchase starts, so it never stays open over
                // the payment flow.
                dialog.dismiss();
                buy(PaymentUtils.createAlipay(activity, activity.handler), plan, PaymentUtils.PAY_TYPE_ALIPAY_LEGACY);
            }
        });
        dialog.addOptionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // createWechat can throw ClientNotInstalledException; then no purchase is started
                // and only a toast is shown.
                try {
                    buy(PaymentUtils.createWechat(activity, activity.handler), plan, PaymentUtils.PAY_TYPE_WECHAT_V2);
                } catch (PaymentUtils.ClientNotInstalledException e) {
                    Toast.makeText(activity, R.string.is_not_install_wechat_1, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Numbers are sent as strings; payType picks which of the two PaymentUtils pay type constants
     * goes with the order.
     */
    private void buy(PaymentUtils payment, PurchaseVip plan, int payType) {
        payment.buyVip(String.valueOf(plan.getDuration()), plan.getDuration_view(), String.valueOf(plan.getPrice()),
                UserSession.getInstance().getUserId(), String.valueOf(payType));
    }
}
