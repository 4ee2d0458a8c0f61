/*
 * Drives the fragment's ad rotation from touch events: down and move stop it, and up and cancel
 * start it again.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the ads still while a finger is on them and rotates them again when it leaves.
 */
class AdTouchListener implements View.OnTouchListener {
    final CircleFragment fragment;

    AdTouchListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.stopAdRotation();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like up so that a touch taken over by a parent view still restarts
            // the rotation.
            case MotionEvent.ACTION_CANCEL:
                fragment.startAdRotation();
                break;
        }
        // The pager still gets the touch, so swiping works.
        return false;
    }
}
