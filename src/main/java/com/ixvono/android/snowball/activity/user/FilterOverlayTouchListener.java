/*
 * Consumes every touch on the view it is set on, so views under it receive none.
 */
package com.ixvono.android.snowball.activity.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch on the overlay, so the options under it can't be changed while filtering is
 * off.
 */
class FilterOverlayTouchListener implements View.OnTouchListener {
    final PeopleFilterActivity activity;

    FilterOverlayTouchListener(PeopleFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each touch as handled.
        return true;
    }
}
