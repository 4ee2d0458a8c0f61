/*
 * Clears the age range when the dialog's unlimited button is pressed: the row shows the unlimited
 * text, both session ages become 0 and the activity is marked as changed.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.R;

class AgeFilterUnlimitedListener implements DialogInterface.OnClickListener {
    final AgeFilterClickListener owner;

    AgeFilterUnlimitedListener(AgeFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.ageItem.setValue(R.string.unlimited);
        owner.session.setFilterMaxAge(0);
        owner.session.setFilterMinAge(0);
        owner.activity.filterChanged = true;
    }
}
