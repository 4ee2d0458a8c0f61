/*
 * Forwards chat connection events to ChatActivity by posting a runnable to the UI thread, since
 * the hint views it changes must be updated there.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.EMConnectionListener;

class ChatConnectionListener implements EMConnectionListener {
    final ChatActivity activity;

    ChatConnectionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        this.activity.runOnUiThread(new ChatConnectedRunnable(this));
    }

    @Override
    public void onDisconnected(int error) {
        // The error code is carried into the runnable, which decides whether to show the hint.
        this.activity.runOnUiThread(new ChatDisconnectedRunnable(this, error));
    }
}
