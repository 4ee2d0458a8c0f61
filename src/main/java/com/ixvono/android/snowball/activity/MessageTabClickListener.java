package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Shows the message tab (page 2) of the home screen.
 */
class MessageTabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MessageTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(2);
    }
}
