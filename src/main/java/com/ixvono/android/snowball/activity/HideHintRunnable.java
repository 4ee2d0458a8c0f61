/*
 * Runs on the UI thread after a reconnect and hides the network hint. The step is skipped when the
 * hint view has not been set.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class HideHintRunnable implements Runnable {
    final GroupConnectionListener listener;

    HideHintRunnable(GroupConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.networkHint != null) {
            listener.activity.networkHint.setVisibility(View.GONE);
        }
    }
}
