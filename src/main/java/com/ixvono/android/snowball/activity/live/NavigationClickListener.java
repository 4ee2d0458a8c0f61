/*
 * Closes LiveStartActivity by calling finish() directly when the toolbar's navigation icon is
 * clicked, with no confirmation.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

/**
 * The toolbar's back arrow leaves the start screen.
 */
class NavigationClickListener implements View.OnClickListener {
    private final LiveStartActivity activity;

    NavigationClickListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
