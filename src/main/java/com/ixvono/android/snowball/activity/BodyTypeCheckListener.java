/*
 * Handles clicks on the five body-type checkboxes of the people filter screen. Each box's id maps
 * to one slot of the activity's bodyTypes array. After any click the whole array is stored in
 * UserSettings and the filter is marked as changed.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.CheckBox;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSettings;

class BodyTypeCheckListener implements View.OnClickListener
{
    final PeopleFilterActivity activity;
    final UserSettings peopleFilter;

    BodyTypeCheckListener(PeopleFilterActivity persConditionsActivity, UserSettings userSettings) {
        super();
        this.activity = persConditionsActivity;
        this.peopleFilter = userSettings;
    }

    @Override
    public void onClick(View view)
    {
        boolean checked = ((CheckBox)view).isChecked();
        // An id outside the five cases leaves the array untouched, but the array is still stored
        // and the flag is still set.
        switch (view.getId())
        {
            case R.id.bodytype_0:
                activity.bodyTypes[0] = checked;
                break;
            case R.id.bodytype_1:
                activity.bodyTypes[1] = checked;
                break;
            case R.id.bodytype_2:
                activity.bodyTypes[2] = checked;
                break;
            case R.id.bodytype_3:
                activity.bodyTypes[3] = checked;
                break;
            case R.id.bodytype_4:
                activity.bodyTypes[4] = checked;
                break;
        }
        // The full array is passed on every click, so the settings get every box's state, not just
        // the clicked one.
        peopleFilter.setBodyType(activity.bodyTypes);
        activity.filterChanged = true;
    }
}
