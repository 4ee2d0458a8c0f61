/*
 * Records a tick on one of five body type checkboxes in the activity's bodyTypeChecked array and
 * saves the whole array to UserSession. It then marks the activity's filter as changed.
 */
package com.ixvono.android.snowball.activity.user;

import android.view.View;
import android.widget.CheckBox;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * Saves the body types picked in the filter; the boxes map in order to slots 0 to 4.
 */
class BodyTypeClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;
    final UserSession session;

    BodyTypeClickListener(PeopleFilterActivity activity, UserSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        // Every view this listener is set on must be a CheckBox, or the cast fails.
        boolean checked = ((CheckBox) view).isChecked();
        // Each id maps to the same-numbered slot; an id outside the five leaves the array as it
        // was, but it is still saved and marked changed.
        switch (view.getId()) {
            case R.id.bodytype_0:
                activity.bodyTypeChecked[0] = checked;
                break;
            case R.id.bodytype_1:
                activity.bodyTypeChecked[1] = checked;
                break;
            case R.id.bodytype_2:
                activity.bodyTypeChecked[2] = checked;
                break;
            case R.id.bodytype_3:
                activity.bodyTypeChecked[3] = checked;
                break;
            case R.id.bodytype_4:
                activity.bodyTypeChecked[4] = checked;
                break;
        }
        // The full array is saved every time, not just the slot that changed.
        session.setBodyTypeFilter(activity.bodyTypeChecked);
        activity.changed = true;
    }
}
