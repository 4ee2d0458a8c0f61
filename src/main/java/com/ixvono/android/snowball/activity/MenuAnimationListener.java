package com.ixvono.android.snowball.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the overlay once the menu panel has slid out.
 */
class MenuAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;

    MenuAnimationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.menuOpen) {
            activity.menuOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
