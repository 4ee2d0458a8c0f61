/*
 * Hides the soft keyboard on any touch of the attached view. Returning false leaves the event
 * unconsumed, so the view's own handling still runs.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    HideKeyboardOnTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.hideKeyboard();
        return false;
    }
}
