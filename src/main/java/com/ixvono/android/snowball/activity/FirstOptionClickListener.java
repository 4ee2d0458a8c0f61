/*
 * Forwards a click to the activity's firstOption view with performClick, which runs that view's
 * click handling as if it had been tapped.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;

    FirstOptionClickListener(final PeopleFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.firstOption.performClick();
    }
}
