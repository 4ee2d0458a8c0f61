package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.ZKMessage;

/**
 * A tap on a notice reports it to the adapter's message listener.
 */
class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final ZKMessage message;

    MessageClickListener(MessageAdapter adapter, ZKMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (adapter.messageClickListener != null) {
            adapter.messageClickListener.onClick(message);
        }
    }
}
