/*
 * Animation that drives PullRefreshLayout frame by frame. It passes each frame's interpolated time
 * to applyAnimationTime and leaves the Transformation untouched, so the animation itself moves
 * nothing.
 */
package com.ixvono.android.snowball.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PullRefreshAnimation extends Animation {
    final PullRefreshLayout layout;

    PullRefreshAnimation(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        layout.applyAnimationTime(interpolatedTime);
    }
}
