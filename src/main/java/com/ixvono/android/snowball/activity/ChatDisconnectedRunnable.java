/*
 * Shows the chat screen's network hint after a disconnect, with text chosen by whether the device
 * has any network at all.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.ixvono.android.snowball.R;

class ChatDisconnectedRunnable implements Runnable {
    final int errorCode;
    final ChatConnectionListener outer;

    ChatDisconnectedRunnable(ChatConnectionListener outer, int errorCode) {
        this.outer = outer;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Error code -1014 is skipped entirely, as is a missing hint view.
        if (this.errorCode != -1014 && this.outer.activity.networkHint != null) {
            this.outer.activity.networkHint.setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.outer.activity.networkHint.findViewById(R.id.hint);
            // With network available the text reports a service disconnect; without it, the text
            // asks the user to check the network.
            if (NetUtils.hasNetwork(this.outer.activity)) {
                textView.setText(R.string.disconnect_service);
            } else {
                textView.setText(R.string.network_not_available_need_check);
            }
        }
    }
}
