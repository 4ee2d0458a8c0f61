/*
 * Touch listener for the suggestion list. Returning false leaves the event unconsumed, so
 * scrolling and item taps still work while the keyboard hides.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the suggestion list hides the keyboard; the touch goes on to the list.
 */
class SuggestionTouchListener implements View.OnTouchListener {

    final LookAroundFragment fragment;

    SuggestionTouchListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
