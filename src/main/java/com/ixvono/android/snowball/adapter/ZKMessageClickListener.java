/*
 * Forwards a click to the MessageAdapter's message click listener, passing the message bound at
 * construction. The listener field is read at click time and called without a null check.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.ZKMessage;

class ZKMessageClickListener implements View.OnClickListener {
        final MessageAdapter adapter;
        ZKMessage message;

        ZKMessageClickListener(MessageAdapter adapter, ZKMessage message) {
            this.adapter = adapter;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            adapter.messageClickListener.onClick(message);
        }

    }
