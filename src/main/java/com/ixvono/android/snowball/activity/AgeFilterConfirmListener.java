/*
 * Applies the chosen age range when OK is pressed: it checks that the pickers are in order, then
 * updates the activity's age row, the session's age filter and the activity's changed flag.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class AgeFilterConfirmListener implements DialogInterface.OnClickListener {
    final AgeFilterClickListener owner;
    final NumberPicker maxPicker;
    final NumberPicker minPicker;

    AgeFilterConfirmListener(
            final AgeFilterClickListener owner,
            final NumberPicker maxPicker,
            final NumberPicker minPicker) {

        this.owner = owner;
        this.maxPicker = maxPicker;
        this.minPicker = minPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // maxPicker holds the min picker passed by AgeFilterClickListener, so maxAge is the lower
        // bound and minAge the upper; e.g. pickers at 20 and 30 pass the check, show 20 and 30,
        // and store max 30 and min 20.
        int maxAge = maxPicker.getValue();
        int minAge = minPicker.getValue();

        if (minAge < maxAge) {
            Toast.makeText(owner.activity, R.string.filter_minage_need_smaller_than_bigage, Toast.LENGTH_SHORT).show();
        }
        else {
            owner.activity.ageItem.setValue(owner.activity.getString(R.string.filter_between_min_max_age, maxAge, minAge));
            owner.session.setFilterMaxAge(minAge);
            owner.session.setFilterMinAge(maxAge);
            owner.activity.filterChanged = true;
        }
    }
}
