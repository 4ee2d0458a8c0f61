/*
 * Clears the height range when the dialog's unlimited button is pressed: the row shows the
 * unlimited text, both session heights become 0 and the activity is marked as changed.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.R;

class HeightFilterUnlimitedListener implements DialogInterface.OnClickListener {
    final HeightFilterClickListener owner;

    HeightFilterUnlimitedListener(HeightFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.heightItem.setValue(R.string.unlimited);

        owner.session.setFilterMaxHeight(0);
        owner.session.setFilterMinHeight(0);
        owner.activity.filterChanged = true;
    }
}
