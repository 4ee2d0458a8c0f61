package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Opens or closes the home screen's menu panel.
 */
class MenuButtonClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MenuButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMenu();
    }
}
