/*
 * Writes a message that was pushed into the open talk to the activity's message store.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;

/**
 * Keeps a message pushed into the open talk on the device.
 */
class SaveMessageRunnable implements Runnable {
    /**
     * The store is reached through the activity.
     */
    final MessageActivity activity;
    final MessageBean message;

    SaveMessageRunnable(MessageActivity activity, MessageBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageStore.saveMessage(message);
    }
}
