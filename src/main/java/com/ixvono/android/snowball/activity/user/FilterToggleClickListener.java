/*
 * Lets a tap anywhere on the filter row flip the filter check box.
 */
package com.ixvono.android.snowball.activity.user;

import android.view.View;

/**
 * A tap on the filter row toggles its check box.
 */
class FilterToggleClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;

    FilterToggleClickListener(PeopleFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // toggle goes through setChecked, so the box's checked-change listener runs just as if the
        // box itself had been tapped.
        activity.filterCheckBox.toggle();
    }
}
