package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Shows the date tab (page 0) of the home screen.
 */
class HomeTabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
