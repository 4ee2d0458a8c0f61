/*
 * Handles the answer to a refund request from the refund screen. On success it toasts, posts a
 * RefreshOrderEvent so subscribed order lists reload, and closes the screen. On failure it only
 * toasts, and the screen stays open for another try.
 */
package com.ixvono.android.snowball.activity.goods;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.event.RefreshOrderEvent;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

/**
 * The refund was asked for: the order is shown again in its new state.
 */
class RefundCallback extends NetCallback {
    private final ReFundActivity activity;

    RefundCallback(ReFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        Toast.makeText(activity, R.string.refund_submitted, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new RefreshOrderEvent());
        activity.finish();
    }

    @Override
    public void onFailure(NetError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
