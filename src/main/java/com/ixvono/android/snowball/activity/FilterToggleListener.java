/*
 * Reacts to the filter switch: it saves the on/off state to the session, marks the filter as
 * changed and shows the filter options only while the switch is off.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.ixvono.android.snowball.utils.UserSettings;

class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PeopleFilterActivity activity;
    final UserSettings session;

    FilterToggleListener(
            final PeopleFilterActivity activity,
            final UserSettings session) {

        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        session.setFilterOn(isChecked);

        activity.filterChanged = true;

        // Checked hides the options entirely (GONE), and unchecked shows them again.
        int flag = isChecked ? View.GONE : View.VISIBLE;
        activity.filterOptionsView.setVisibility(flag);
    }
}
