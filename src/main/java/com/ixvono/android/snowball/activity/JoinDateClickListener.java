package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Cancel row of the owner toolbar: asks to confirm deleting the date held by the activity.
 */
class JoinDateClickListener implements View.OnClickListener{
    
    final DateDetailsActivity activity;

    JoinDateClickListener(DateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog(activity.dateId);
    }

}
