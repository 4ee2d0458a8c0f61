package com.ixvono.android.snowball.activity;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;

/**
 * Registers the main screen as a listener of the chat connection, off the UI thread. On each
 * connection the unread count is counted again, since messages may have come while it was down.
 */
class MainConnectionRunnable implements Runnable, EMConnectionListener {
    final MainActivity activity;

    MainConnectionRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().addConnectionListener(this);
    }

    @Override
    public void onConnected() {
        // updateUnreadCount moves the badge change to the UI thread itself.
        new MainUnreadCountRunnable(activity).run();
    }

    @Override
    public void onDisconnected(int error) {
        // The main screen shows nothing while the connection is down.
    }
}
