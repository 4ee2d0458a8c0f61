/*
 * Copies the order's exchange code to the system clipboard, replacing whatever clip was there, and
 * confirms with a short toast.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.rainbow.Order;

/**
 * Copies the order's exchange code.
 */
class ExchangeCodeClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;
    private final Order order;

    ExchangeCodeClickListener(RainbowOrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "exchange_code" only describes the clip; the text that is pasted is the code
        // alone.
        clipboard.setPrimaryClip(ClipData.newPlainText("exchange_code", order.getExchangeCode()));
        Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show();
    }
}
