/*
 * Records each selected page index in the fragment's currentItem, so the last tab chosen is the
 * one kept.
 */
package com.ixvono.android.snowball.activity.user;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab shown, to restore it when the fragment is recreated.
 */
class NearbyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final NearbyTabFragment fragment;

    NearbyPageChangeListener(NearbyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Runs when a new page becomes the selected one.
        fragment.currentItem = position;
    }
}
