/*
 * Relays chat connection changes to the group message screen. It posts the work to the UI thread,
 * so the network hint is hidden on connect and shown with the error code on disconnect.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.EMConnectionListener;

class GroupConnectionListener implements EMConnectionListener {
    final GroupMessageActivity activity;

    GroupConnectionListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.runOnUiThread(new HideHintRunnable(this));
    }

    @Override
    public void onDisconnected(final int error) {
        activity.runOnUiThread(new ShowHintRunnable(this, error));
    }
}
