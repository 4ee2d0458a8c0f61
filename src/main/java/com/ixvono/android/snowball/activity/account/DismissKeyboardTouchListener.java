/*
 * Hides the soft keyboard whenever the attached view is touched. It returns false so the touch is
 * not consumed and the view still gets its normal touch handling.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.MotionEvent;
import android.view.View;

class DismissKeyboardTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    DismissKeyboardTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.hideKeyboard();
        return false;
    }
}
