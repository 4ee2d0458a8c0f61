/*
 * Opens the soft keyboard for the chat input field when run by a timer.
 */
package com.ixvono.android.snowball.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the timer's thread; the input method service is looked up from the input field's
 * context.
 */
class ShowKeyboardTask extends TimerTask {
    final ChatActivity activity;

    ShowKeyboardTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.inputEditText.getContext().getSystemService("input_method")).showSoftInput(activity.inputEditText, 0);
    }
}
