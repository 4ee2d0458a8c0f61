/*
 * Click listener that finishes RecentVisitorsActivity, taking the user back to the previous screen
 * of the task.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * The title bar's back button closes the screen.
 */
class VisitorBackListener implements View.OnClickListener {
    final RecentVisitorsActivity activity;

    VisitorBackListener(RecentVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
