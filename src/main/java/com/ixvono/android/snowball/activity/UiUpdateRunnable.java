package com.ixvono.android.snowball.activity;

/**
 * The kept talks changed: the talk is shown again from the device.
 */
class UiUpdateRunnable implements Runnable {
    final MessageActivity activity;

    UiUpdateRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ResumeLoadTask(activity).execute(activity.talk.getUser().getUserId());
    }
}
