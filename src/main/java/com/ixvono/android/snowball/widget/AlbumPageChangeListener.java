package com.ixvono.android.snowball.widget;

import android.support.v4.view.ViewPager;

/**
 * Brings the title and the counts to the photo paged to.
 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final AlbumPagerActivity activity;

    AlbumPageChangeListener(AlbumPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.notifyPageSelected(activity, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
