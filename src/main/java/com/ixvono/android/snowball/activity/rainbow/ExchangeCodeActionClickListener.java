/*
 * Marks the order's exchange code as used. A tap shows a confirmation dialog, and only its
 * positive button sends the confirm request with the signed-in user's id and the order's id. On
 * success the order screen reloads the order so its new state is shown; on failure the server's
 * message is toasted and nothing else changes.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.rainbow.Order;
import com.ixvono.android.snowball.biz.service.impl.RainbowServiceImpl;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Uses the exchange code at the provider: once confirmed, the order is used.
 */
class ExchangeCodeActionClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;
    /**
     * Captured at construction, so the confirm request always uses this order's id, whatever the
     * screen has loaded since.
     */
    private final Order order;

    ExchangeCodeActionClickListener(RainbowOrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.use_exchange_code_tip)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirm() {
        new RainbowServiceImpl(activity).confirmOrder(activity.userSession.getUserId(), order.getOrderId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // Passes true, as PaySuccessTask does after a payment.
                activity.loadOrder(true);
            }

            @Override
            public void onFailure(NetError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
