/*
 * Handles the reply to cancelling an order on the detail screen. Success posts a CANCELED status
 * event for the activity's orderId, shows a toast and closes the screen. Failure shows the
 * server's message and leaves the screen open.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.rainbow.OrderStatus;
import com.ixvono.android.snowball.event.OrderStatusChangedEvent;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

/**
 * The order is cancelled: the other screens hear of it and this one closes.
 */
class CancelOrderCallback extends NetCallback {
    private final RainbowOrderDetailActivity activity;

    CancelOrderCallback(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // The event carries the order id, so each listener can match the change to its own order.
        EventBus.getDefault().post(new OrderStatusChangedEvent(OrderStatus.CANCELED, activity.orderId));
        Toast.makeText(activity, R.string.order_canceled, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(NetError error) {
        // The screen stays open so the user can try to cancel again.
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
