/*
 * Listens to the ring's animation and runs the logo's reverse turn alongside it: started when the
 * ring starts, cleared when it ends.
 */
package com.ixvono.android.snowball.activity;

import android.view.animation.Animation;

/**
 * Turns the logo the other way while the ring spins.
 */
class LoadingAnimationListener implements Animation.AnimationListener {

    final DateLoadingActivity activity;

    LoadingAnimationListener(DateLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.logoView.startAnimation(activity.rotateAnimReverse);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation stops the reverse turn, so the logo does not keep spinning after the ring
        // stops.
        activity.logoView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
