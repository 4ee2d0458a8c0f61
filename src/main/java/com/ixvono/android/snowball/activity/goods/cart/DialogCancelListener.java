/*
 * Cancel listener of the payment-choice dialog. Cancelling it, for example by the back key, calls
 * showPayInfoDialog, the same dialog the back arrow shows once an order exists.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.content.DialogInterface;

/**
 * Closing the choice of payment without paying tells the user the order is waiting.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final ConfirmOrderActivity activity;

    DialogCancelListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showPayInfoDialog();
    }
}
