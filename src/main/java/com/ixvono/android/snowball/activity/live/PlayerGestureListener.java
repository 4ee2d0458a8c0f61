/*
 * Forwards LivePlayerActivity's taps and flings to the LivePlayerFragment tagged "live_fragment",
 * which decides what they do. Its answer is returned to the GestureDetector as whether the gesture
 * was consumed.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A touch outside the input bar closes it; a horizontal swipe hides or shows the room's overlay.
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final LivePlayerActivity activity;

    PlayerGestureListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    private LivePlayerFragment fragment() {
        // Looked up by tag on every gesture instead of being held. The result is null when no
        // fragment with that tag is present, and both callers check for that.
        return (LivePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("live_fragment");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LivePlayerFragment fragment = fragment();
        // A tap is reported as unhandled when the fragment is missing or not added.
        return fragment != null && fragment.isAdded() && fragment.handleTouchOutside(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LivePlayerFragment fragment = fragment();
        // e1 is checked because it can be null; in that case the fling is left unhandled.
        return fragment != null && fragment.isAdded() && e1 != null && fragment.onSwipe(e1, e2);
    }
}
