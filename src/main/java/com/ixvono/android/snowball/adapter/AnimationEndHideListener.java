/*
 * Animator listener that acts only when the attached animation ends, by hiding the given image
 * view; start, cancel and repeat do nothing.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;

class AnimationEndHideListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final PhotoAdapter adapter;
    final ImageView view;

    AnimationEndHideListener(PhotoAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.view = imageView;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // GONE rather than INVISIBLE, so the faded-out overlay stops taking layout space until the
        // next play makes it visible again.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}
