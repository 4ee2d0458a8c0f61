/*
 * Receives the order fetch. On success it stores the order and its rainbow on the activity and
 * redraws the screen; on failure it toasts the error. With refresh set it also posts an
 * OrderStatusChangedEvent, which MyRainbowListFragment listens for in order to reload its list.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.rainbow.OrderBean;
import com.ixvono.android.snowball.event.OrderStatusChangedEvent;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

/**
 * Shows the order fetched; a refresh (after paying) also tells the other screens its new state.
 */
class GetOrderCallback extends NetCallback {
    private final RainbowOrderDetailActivity activity;
    private final boolean refresh;

    GetOrderCallback(RainbowOrderDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(NetResponse response) {
        OrderBean bean = (OrderBean) response.getModel("data");
        // Hidden before the checks below, so the spinner goes away even when the screen is closing
        // or the reply holds no data.
        activity.hideLoading();
        if (activity.isFinishing() || bean == null) {
            return;
        }
        // Both fields are set before showOrder runs, and listeners such as
        // ConsultingServiceClickListener read activity.rainbow at tap time, so they see this
        // reply.
        activity.order = bean.getOrder();
        activity.rainbow = bean.getRainbow();
        activity.showOrder();
        if (refresh) {
            EventBus.getDefault().post(new OrderStatusChangedEvent(activity.order.getStatus(), activity.order.getOrderId()));
        }
    }

    @Override
    public void onFailure(NetError error) {
        activity.hideLoading();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
