/*
 * Stores the new state of the online-only toggle in UserSettings and flags the people filter as
 * changed.
 */
package com.ixvono.android.snowball.activity;

import android.widget.CompoundButton;

import com.ixvono.android.snowball.utils.UserSettings;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final UserSettings peopleFilter;
    final PeopleFilterActivity activity;

    CheckedChangeListener(PeopleFilterActivity persConditionsActivity, UserSettings userSettings) {
        super();
        this.activity = persConditionsActivity;
        this.peopleFilter = userSettings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // The button argument is ignored, so one instance can serve any compound button that
        // controls the online filter.
        peopleFilter.setFilterOnline(isChecked);
        activity.filterChanged = true;
    }
}
