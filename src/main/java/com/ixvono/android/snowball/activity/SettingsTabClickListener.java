/*
 * Moves the home screen's pager to page index 3.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Shows the settings tab (page 3) of the home screen.
 */
class SettingsTabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SettingsTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(3);
    }
}
