/*
 * Only the end of the indicator animation matters: it switches the fragment's adapter to mode 12
 * and adds the footer view, while start, cancel and repeat do nothing.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * When the indicator reaches tab one, the list shows the circles, with the search footer.
 */
class TabOneAnimatorListener implements Animator.AnimatorListener {
    final CircleFragment fragment;

    TabOneAnimatorListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The switch waits for the animation's end, so the list keeps the previous tab's rows
        // during the slide.
        fragment.setAdapterMode(12);
        fragment.addFooterView();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
