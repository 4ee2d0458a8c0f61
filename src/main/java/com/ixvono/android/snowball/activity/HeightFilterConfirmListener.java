/*
 * Applies the chosen height range when OK is pressed: it checks that the pickers are in order,
 * then updates the activity's height row, the session's height filter and the activity's changed
 * flag.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class HeightFilterConfirmListener implements DialogInterface.OnClickListener {
    final HeightFilterClickListener owner;
    final NumberPicker maxPicker;
    final NumberPicker minPicker;

    HeightFilterConfirmListener(
            final HeightFilterClickListener owner,
            final NumberPicker maxPicker,
            final NumberPicker minPicker) {

        this.owner = owner;
        this.maxPicker = maxPicker;
        this.minPicker = minPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // maxPicker holds the min picker passed by HeightFilterClickListener, so maxHeight is the
        // lower bound; e.g. pickers at 160 and 180 show "160cm - 180cm" and store max 180 and min
        // 160.
        int maxHeight = maxPicker.getValue();
        int minHeight = minPicker.getValue();

        if (minHeight < maxHeight) {
            Toast.makeText(owner.activity, R.string.filter_min_height_need_smaller_than_big_height, Toast.LENGTH_SHORT).show();
        }
        else {
            owner.activity.heightItem.setValue(maxHeight + "cm - " + minHeight + "cm");
            owner.session.setFilterMaxHeight(minHeight);
            owner.session.setFilterMinHeight(maxHeight);
            owner.activity.filterChanged = true;
        }
    }
}
