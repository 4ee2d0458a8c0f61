/*
 * Animation listener for the splash screen that starts loading the splash configuration when the
 * animation ends. The start, cancel and repeat events are left empty.
 */
package com.ixvono.android.snowball.activity;

/**
 * Animation callbacks; only onAnimationEnd does any work.
 */
class SplashAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.loadSplashConfig();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
