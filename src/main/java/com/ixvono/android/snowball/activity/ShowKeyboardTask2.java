/*
 * TimerTask that asks the input method manager to show the soft keyboard for the group name field.
 * It runs on the timer's own thread rather than the UI thread.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask2 extends TimerTask {
    final GroupCreateActivity activity;

    ShowKeyboardTask2(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager =
                (InputMethodManager)activity.nameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.nameInput, 0);
    }
}
