/*
 * Reacts to the filter check box: it stores the new state in the user session, hides the
 * activity's disabled overlay when filtering is on and shows it when off, and then raises the
 * activity's changed flag.
 */
package com.ixvono.android.snowball.activity.user;

import android.view.View;
import android.widget.CompoundButton;

import com.ixvono.android.snowball.utils.UserSession;

/**
 * Saves whether filtering is on and covers the options with the overlay while it is off.
 */
class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PeopleFilterActivity activity;
    final UserSession session;

    FilterSwitchListener(PeopleFilterActivity activity, UserSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        session.setFilterEnabled(isChecked);
        activity.disabledOverlay.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // The flag is raised on every change, even one that returns the box to its first state.
        activity.changed = true;
    }
}
