/*
 * A timer task that toggles the soft keyboard through the activity's InputMethodManager. Toggling
 * shows a hidden keyboard and hides a shown one, so running it twice undoes the first run.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardDelayTask extends TimerTask {

    final LoginActivity activity;

    ShowKeyboardDelayTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // It runs on the Timer's thread, not the UI thread.
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
