/*
 * Click handler of the pay button on ConfirmOrderActivity. An existing orderId goes straight to
 * the pay dialog, so a second order is never made. Otherwise an addressId is required; the handler
 * then shows a loading state and sends an order request through goodsService. The anonymous
 * callback hides loading and either opens the pay dialog with the new order id from the "data"
 * model or toasts the error.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Makes the order (once) for the chosen address, then offers the ways to pay it.
 */
class PayClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    PayClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderId)) {
            activity.showPayDialog(activity.orderId);
            return;
        }
        if (TextUtils.isEmpty(activity.addressId)) {
            Toast.makeText(activity, R.string.choose_address, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showLoading();
        NetCallback callback = new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                activity.hideLoading();
                activity.showPayDialog((String) response.getModel("data"));
            }

            @Override
            public void onFailure(NetError error) {
                activity.hideLoading();
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        String uid = UserSession.getInstance().getUserId();
        // Cart orders send every line's unit id. For example, a cart of 3 lines sends an array of
        // 3 unit ids in list order. A direct buy instead sends the first line's goods id, count
        // and spec, so the bean must then hold at least one line.
        if (activity.fromCart) {
            String[] unitIds = new String[activity.cartBean.getCart().size()];
            for (int i = 0; i < unitIds.length; i++) {
                unitIds[i] = activity.cartBean.getCart().get(i).getUnitId();
            }
            activity.goodsService.makeGoodsOrder(uid, activity.addressId, unitIds, callback);
        } else {
            Cart cart = activity.cartBean.getCart().get(0);
            activity.goodsService.makeGoodsOrder(uid, activity.addressId, cart.getGoodsId(), cart.getCount(),
                    new String[]{cart.getSpec()}, callback);
        }
    }
}
