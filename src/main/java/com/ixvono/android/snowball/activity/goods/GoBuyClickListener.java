/*
 * Click handler for the action button on the order details page, chosen by the fragment's current
 * status. UNPAID opens the pay dialog for the fragment's orderId, and SEND_OUT asks for
 * confirmation and then calls confirmReceipt. Any other status ignores the click.
 */
package com.ixvono.android.snowball.activity.goods;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.goods.GoodsStatus;

/**
 * The order's action: an unpaid order is paid, a sent one is confirmed as received.
 */
class GoBuyClickListener implements View.OnClickListener {
    private final OrderDetailsActivity.OrderDetailsFragment fragment;

    GoBuyClickListener(OrderDetailsActivity.OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.status == GoodsStatus.UNPAID) {
            fragment.showPayDialog(fragment.orderId);
        } else if (fragment.status == GoodsStatus.SEND_OUT) {
            // Only the positive button confirms receipt. The cancel button has no listener and
            // just closes the dialog.
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(R.string.confirm_receipt_tip)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.confirmReceipt();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
