/*
 * OK button of the weight range dialog. It reads both pickers and rejects a range whose maximum is
 * below its minimum with a toast. Otherwise it shows the range as text, stores both bounds in
 * UserSettings and marks the filter as changed.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class WeightConfirmListener implements DialogInterface.OnClickListener
{
    final NumberPicker maxPicker;
    final NumberPicker minPicker;
    final WeightFilterClickListener filterClickListener;

    /**
     * The arguments arrive as min then max, in the same order WeightFilterClickListener passes
     * them.
     */
    WeightConfirmListener(WeightFilterClickListener filterClickListener, NumberPicker minPicker, NumberPicker maxPicker) {
        super();
        this.filterClickListener = filterClickListener;
        this.maxPicker = maxPicker;
        this.minPicker = minPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int i = minPicker.getValue();
        int j = maxPicker.getValue();
        // Equal values pass, so 60 and 60 give "60kg - 60kg". A min of 70 with a max of 60 shows
        // the toast and leaves the stored filter unchanged.
        if (j < i) {
            Toast.makeText(filterClickListener.activity, R.string.filter_min_weight_need_smaller_than_big_weight, Toast.LENGTH_SHORT).show();
            return;
        }
        filterClickListener.activity.weightItem.setValue(i + "kg - " + j + "kg");
        filterClickListener.peopleFilter.setFilterMaxWeight(j);
        filterClickListener.peopleFilter.setFilterMinWeight(i);
        filterClickListener.activity.filterChanged = true;
    }
}
