/*
 * Timer task that toggles the soft keyboard through ForgetActivity's input method manager when its
 * timer fires.
 */
package com.ixvono.android.snowball.activity.account;

import java.util.TimerTask;

class ForgetShowKeyboardTask extends TimerTask {
    final ForgetActivity activity;

    ForgetShowKeyboardTask(ForgetActivity forgetActivity) {
        this.activity = forgetActivity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0, 2);
    }
}
