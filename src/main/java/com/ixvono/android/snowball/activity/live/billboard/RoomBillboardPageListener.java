/*
 * Copies each newly selected pager position into the fragment's currentPage.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.support.v4.view.ViewPager;

/**
 * Remembers the page shown, to restore it when the billboard is recreated.
 */
class RoomBillboardPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final RoomBillboardTabFragment fragment;

    RoomBillboardPageListener(RoomBillboardTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Only selections are recorded; the scroll callbacks keep the base listener's empty
        // defaults.
        fragment.currentPage = position;
    }
}
