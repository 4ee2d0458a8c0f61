/*
 * Moves the ad pager one page on, with animation, each time the timer fires.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Timer task that moves the ads on by one page; the timer's thread hands it to the pager's.
 */
class AdRotationTask extends TimerTask {
    final CircleFragment fragment;

    AdRotationTask(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The timer runs off the main thread, where views must not be touched, so the task posts
        // itself to the pager and makes the move on its second run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            fragment.adViewPager.post(this);
            return;
        }
        fragment.adViewPager.setCurrentItem(fragment.adViewPager.getCurrentItem() + 1, true);
    }
}
