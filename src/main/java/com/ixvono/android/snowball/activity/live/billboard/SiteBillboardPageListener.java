/*
 * Stores the pager's selected position in the activity's currentPage each time the page changes.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page shown.
 */
class SiteBillboardPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final SiteBillboardActivity activity;

    SiteBillboardPageListener(SiteBillboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the final selection is recorded; scroll callbacks keep the base class's empty
        // defaults.
        activity.currentPage = position;
    }
}
