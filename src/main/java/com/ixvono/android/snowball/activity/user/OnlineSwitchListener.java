/*
 * Stores the "online only" check state in the user session and raises the activity's changed flag
 * on each change. Unlike the filter switch, it changes no view.
 */
package com.ixvono.android.snowball.activity.user;

import android.widget.CompoundButton;

import com.ixvono.android.snowball.utils.UserSession;

/**
 * Saves whether only online users are wanted.
 */
class OnlineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PeopleFilterActivity activity;
    final UserSession session;

    OnlineSwitchListener(PeopleFilterActivity activity, UserSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        session.setFilterOnline(isChecked);
        activity.changed = true;
    }
}
