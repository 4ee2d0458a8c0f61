/*
 * Timer task that toggles the soft keyboard through the InputMethodManager of PostActivity, using
 * show flags 0 and hide flag 2.
 */
package com.ixvono.android.snowball.activity;

import java.util.TimerTask;

class ShowKeyboardTask3 extends TimerTask {
    final PostActivity activity;

    ShowKeyboardTask3(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0, 2);
    }
}
