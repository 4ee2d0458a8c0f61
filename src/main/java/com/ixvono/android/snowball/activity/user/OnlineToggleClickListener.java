/*
 * Lets a tap on the online row flip its check box. toggle goes through setChecked, so the box's
 * checked-change listener runs too.
 */
package com.ixvono.android.snowball.activity.user;

import android.view.View;

/**
 * A tap on the online row toggles its check box.
 */
class OnlineToggleClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;

    OnlineToggleClickListener(PeopleFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onlineCheckBox.toggle();
    }
}
