/*
 * Passes ViewPager page selections on to CoverRevealActivity and ignores scroll progress and
 * scroll-state changes.
 */
package com.ixvono.android.snowball.widget;

import android.support.v4.view.ViewPager;

class CoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final CoverRevealActivity activity;

    CoverPageChangeListener(CoverRevealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored first, so currentPosition already holds the new page while
        // onPhotoSelected runs.
        activity.currentPosition = position;
        activity.onPhotoSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
