/*
 * Dialog item handler. which is the tapped row's index into the activity's items array, and that
 * text is written to selectRefundTypeText, so items must be the list the dialog shows.
 */
package com.ixvono.android.snowball.activity.goods;

import android.content.DialogInterface;

/**
 * Shows the reason picked as the refund's reason.
 */
class RefundReasonClickListener implements DialogInterface.OnClickListener {
    private final ReFundActivity activity;

    RefundReasonClickListener(ReFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectRefundTypeText.setText(activity.items[which]);
    }
}
