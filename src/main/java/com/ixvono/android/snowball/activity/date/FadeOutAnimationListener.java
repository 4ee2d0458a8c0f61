/*
 * Finishes the loading fade started by RecyclerListFragment.fadeOutLoading: when the animation
 * ends it hides the loading container and clears fadingOut, so a later fade can start again.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final RecyclerListFragment owner;

    FadeOutAnimationListener(RecyclerListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.loadingContainer.setVisibility(View.GONE);
        owner.fadingOut = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
