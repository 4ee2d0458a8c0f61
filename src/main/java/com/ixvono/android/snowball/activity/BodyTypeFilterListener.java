/*
 * Handles clicks on the four sex-type checkboxes of the people filter screen. Each box writes its
 * checked state into one slot of the activity's sexTypes array. The array is then passed whole to
 * UserSettings.setSexType, and the filter is marked as changed.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.CheckBox;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSettings;

class BodyTypeFilterListener implements View.OnClickListener
{
    final PeopleFilterActivity activity;
    final UserSettings peopleFilter;

    BodyTypeFilterListener(PeopleFilterActivity persConditionsActivity, UserSettings userSettings) {
        super();
        this.activity = persConditionsActivity;
        this.peopleFilter = userSettings;
    }

    @Override
    public void onClick(View view)
    {
        boolean checked = ((CheckBox)view).isChecked();
        // The slot order is bottom 0, top 1, versatile 2, other_sex 3. Any code that reads
        // sexTypes depends on this mapping.
        switch (view.getId())
        {
            case R.id.bottom:
                activity.sexTypes[0] = checked;
                break;
            case R.id.top:
                activity.sexTypes[1] = checked;
                break;
            case R.id.versatile:
                activity.sexTypes[2] = checked;
                break;
            case R.id.other_sex:
                activity.sexTypes[3] = checked;
                break;
        }
        peopleFilter.setSexType(activity.sexTypes);
        activity.filterChanged = true;
    }
}
