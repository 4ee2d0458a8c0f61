package com.ixvono.android.snowball.activity;

/**
 * Keeps the other user of a new talk on the device, so the talk is listed from now on.
 */
class TalkCreator implements Runnable {
    final MessageActivity activity;
    final long selfId;
    final long talkerId;

    TalkCreator(MessageActivity activity, long selfId, long talkerId) {
        this.activity = activity;
        this.selfId = selfId;
        this.talkerId = talkerId;
    }

    @Override
    public void run() {
        activity.messageStore.saveUser(activity.talk.getUser());
    }
}
