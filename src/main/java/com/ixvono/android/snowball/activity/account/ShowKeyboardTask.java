/*
 * Toggles the soft keyboard from a Timer thread using the activity's InputMethodManager. The
 * keyboard is shown if hidden and hidden if shown, so the outcome depends on the current state.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final LoginActivity activity;

    ShowKeyboardTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
