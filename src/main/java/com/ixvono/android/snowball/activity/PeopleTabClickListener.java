package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Shows the people tab (page 1) of the home screen.
 */
class PeopleTabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    PeopleTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
