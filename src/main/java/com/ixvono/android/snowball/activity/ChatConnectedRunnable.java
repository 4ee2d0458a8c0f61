/*
 * Hides the chat screen's network hint on the UI thread after the chat connection is established.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class ChatConnectedRunnable implements Runnable {
    final ChatConnectionListener outer;

    ChatConnectedRunnable(ChatConnectionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The hint view may be null, in which case nothing is done.
        if (this.outer.activity.networkHint != null) {
            this.outer.activity.networkHint.setVisibility(View.GONE);
        }
    }
}
