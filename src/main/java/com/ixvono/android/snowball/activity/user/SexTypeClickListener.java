/*
 * On a tap of one sex-type check box, records its new state in the activity's sexChecked array by
 * view id. It then saves the whole array to the session and raises the changed flag.
 */
package com.ixvono.android.snowball.activity.user;

import android.view.View;
import android.widget.CheckBox;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * Saves the sex types picked in the filter; the boxes map in order to slots 0 to 3.
 */
class SexTypeClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;
    final UserSession session;

    SexTypeClickListener(PeopleFilterActivity activity, UserSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        // The tapped view must be a CheckBox, and its state has already flipped by the time
        // onClick runs.
        boolean checked = ((CheckBox) view).isChecked();
        // For example, checking the top box sets sexChecked[1] to true. An unknown id leaves the
        // array unchanged but still saves it.
        switch (view.getId()) {
            case R.id.bottom:
                activity.sexChecked[0] = checked;
                break;
            case R.id.top:
                activity.sexChecked[1] = checked;
                break;
            case R.id.versatile:
                activity.sexChecked[2] = checked;
                break;
            case R.id.other_sex:
                activity.sexChecked[3] = checked;
                break;
        }
        session.setSexTypeFilter(activity.sexChecked);
        activity.changed = true;
    }
}
