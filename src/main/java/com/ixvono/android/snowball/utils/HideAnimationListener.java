package com.ixvono.android.snowball.utils;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Marks the hide animation of the FAB as running and hides the button once it has slid away; a
 * cancelled hide leaves the button shown.
 */
class HideAnimationListener implements ViewPropertyAnimatorListener {

    /**
     * Shared with ScrollAwareFABBehavior: this listener writes the behavior's package-visible
     * animating field at start, end and cancel.
     */
    final ScrollAwareFABBehavior behavior;

    HideAnimationListener(ScrollAwareFABBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.animating = true;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.animating = false;
        // The button goes GONE only after the slide finishes, so it stays visible while it moves
        // out; a cancelled hide never reaches this line.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
        behavior.animating = false;
    }
}
