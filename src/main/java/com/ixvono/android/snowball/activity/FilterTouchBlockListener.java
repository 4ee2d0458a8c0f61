/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never runs.
 */
package com.ixvono.android.snowball.activity;

import android.view.MotionEvent;
import android.view.View;

class FilterTouchBlockListener implements View.OnTouchListener {
    final PeopleFilterActivity activity;

    FilterTouchBlockListener(PeopleFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
