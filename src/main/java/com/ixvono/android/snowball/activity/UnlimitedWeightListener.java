/*
 * Neutral "unlimited" button of the weight range dialog. It shows the unlimited label and stores 0
 * for both filter weights. WeightFilterClickListener treats 0 as unset the next time it opens the
 * pickers.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.R;

class UnlimitedWeightListener implements DialogInterface.OnClickListener
{
    final WeightFilterClickListener filterClickListener;

    UnlimitedWeightListener(WeightFilterClickListener weightFilterClickListener) {
        super();
        this.filterClickListener = weightFilterClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        filterClickListener.activity.weightItem.setValue(R.string.unlimited);
        filterClickListener.peopleFilter.setFilterMaxWeight(0);
        filterClickListener.peopleFilter.setFilterMinWeight(0);
        // The changed flag is set even when the filter was already unlimited.
        filterClickListener.activity.filterChanged = true;
    }
}
