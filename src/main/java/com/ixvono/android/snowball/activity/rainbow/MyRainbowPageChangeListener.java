/*
 * Records the selected tab in the activity's currentPage, then invalidates the options menu so it
 * is rebuilt for that tab; the field is set first so the rebuilt menu sees it.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab shown and updates the menu, which differs by tab.
 */
class MyRainbowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyRainbowActivity activity;

    MyRainbowPageChangeListener(MyRainbowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.supportInvalidateOptionsMenu();
    }
}
