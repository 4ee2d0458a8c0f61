/*
 * Positive button handler: it opens OrderDetailsActivity for the current orderId and then finishes
 * this activity. As a result, going back from the details does not return to the confirm screen.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.content.DialogInterface;

import com.ixvono.android.snowball.activity.goods.OrderDetailsActivity;

/**
 * The order stays unpaid: its details open, where it can be paid later.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener {
    private final ConfirmOrderActivity activity;

    DialogPositiveListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDetailsActivity.start(activity, activity.orderId);
        activity.finish();
    }
}
