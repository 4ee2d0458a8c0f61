/*
 * Only the end of the indicator animation matters: it switches the fragment's adapter to mode 13
 * and removes the footer view, while start, cancel and repeat do nothing.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * When the indicator reaches tab two, the list shows the latest posts, without the search footer.
 */
class TabTwoAnimatorListener implements Animator.AnimatorListener {
    final CircleFragment fragment;

    TabTwoAnimatorListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The mode change and footer removal wait until the indicator has stopped, so the previous
        // rows stay visible while it moves.
        fragment.setAdapterMode(13);
        fragment.removeFooterView();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
