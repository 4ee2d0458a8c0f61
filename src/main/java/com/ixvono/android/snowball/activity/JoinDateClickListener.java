package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Sends a join request for the date id held by the activity.
 */
class JoinDateClickListener implements View.OnClickListener{
    
    final DateDetailsActivity activity;

    JoinDateClickListener(DateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinDate(activity.dateId);
    }

}
