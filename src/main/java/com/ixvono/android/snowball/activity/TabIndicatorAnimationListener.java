package com.ixvono.android.snowball.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Gives the sliding tab indicator the width of the tab it moves under, and hides the fixed
 * marker shown under the first tab before the indicator first moves.
 */
class TabIndicatorAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;
    final int width;

    TabIndicatorAnimationListener(HomeActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.tabIndicatorStart.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = activity.tabIndicator.getLayoutParams();
        params.width = width;
        activity.tabIndicator.setLayoutParams(params);
        activity.tabIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
