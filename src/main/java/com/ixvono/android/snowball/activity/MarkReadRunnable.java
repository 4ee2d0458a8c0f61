package com.ixvono.android.snowball.activity;

/**
 * Marks every message of the talk read on the device.
 */
class MarkReadRunnable implements Runnable {
    final MessageActivity activity;

    MarkReadRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageStore.markRead(activity.talk.getUser().getUserId());
    }
}
