/*
 * Forwards a click to the activity's secondOption view with performClick, which runs that view's
 * click handling as if it had been tapped.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;

    SecondOptionClickListener(final PeopleFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.secondOption.performClick();
    }
}
