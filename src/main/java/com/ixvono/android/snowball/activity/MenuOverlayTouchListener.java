package com.ixvono.android.snowball.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dimmed overlay closes the open menu; the overlay takes every touch, so nothing
 * under it reacts while the menu shows.
 */
class MenuOverlayTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    MenuOverlayTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.menuOpen) {
            activity.toggleMenu();
        }
        return true;
    }
}
