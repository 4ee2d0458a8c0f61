/*
 * Timer task that calls toggleSoftInput on ForgetActivity's input method manager each time it
 * runs.
 */
package com.ixvono.android.snowball.activity.account;

import java.util.TimerTask;

class ForgetSoftInputTask extends TimerTask {
    final ForgetActivity activity;

    ForgetSoftInputTask(ForgetActivity forgetActivity) {
        activity = forgetActivity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0, 2);
    }
}
