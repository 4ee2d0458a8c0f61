/*
 * Runs when OK is pressed in the height and weight dialog. It copies both picker values into the
 * registration activity's confirmed fields, shows them as one label and stores them on the
 * account. The pickers and resources are captured at construction, so the values read are the ones
 * on screen when the button is pressed.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class HeightWeightConfirmListener implements DialogInterface.OnClickListener {
    final NumberPicker heightPicker;
    final NumberPicker weightPicker;
    final Resources resources;

    HeightWeightConfirmListener(HeightWeightClickListener heightackageClickListener, NumberPicker numberPicker, NumberPicker numberPicker2,
            Resources res) {
        this.owner = heightackageClickListener;
        this.heightPicker = numberPicker;
        this.weightPicker = numberPicker2;
        this.resources = res;
    }

    /**
     * The click listener that opened the dialog; every write to the registration activity goes
     * through it.
     */
    final HeightWeightClickListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The values go into confirmedHeight and confirmedWeight, which the reopened dialog reads
        // and RegisterSubmitListener checks (height must be at least 1).
        owner.activity.confirmedHeight = heightPicker.getValue();
        owner.activity.confirmedWeight = weightPicker.getValue();
        // The label joins height, unit, a slash, weight and unit. For example, 170 and 60 give
        // "170" plus the height unit, then "/60" plus the weight unit.
        owner.activity.heightWeightItem.setValue(owner.activity.confirmedHeight + resources.getString(R.string.height_unit) + "/" + owner.activity.confirmedWeight
                + resources.getString(R.string.weight_unit));
        owner.activity.account.setHeight(owner.activity.confirmedHeight);
        owner.activity.account.setWeight(owner.activity.confirmedWeight);
    }

}
