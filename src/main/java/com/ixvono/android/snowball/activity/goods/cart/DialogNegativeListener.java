/*
 * Negative button handler: it only dismisses the dialog, leaving the activity and its orderId as
 * they were so the order can still be paid from this screen.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.content.DialogInterface;

/**
 * The user stays to pay the order.
 */
class DialogNegativeListener implements DialogInterface.OnClickListener {
    private final ConfirmOrderActivity activity;

    DialogNegativeListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
