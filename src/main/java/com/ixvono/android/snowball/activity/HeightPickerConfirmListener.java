/*
 * Applies the value of the single height picker opened by AccountHeightClickListener: it turns the
 * activity's save button red, shows the height with its unit and records it as a pending change.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class HeightPickerConfirmListener implements DialogInterface.OnClickListener {
    final AccountHeightClickListener owner;
    final NumberPicker picker;
    final Resources resources;

    HeightPickerConfirmListener(
            final AccountHeightClickListener owner,
            final NumberPicker picker,
            final Resources resources) {

        this.owner = owner;
        this.picker = picker;
        this.resources = resources;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.saveButton.setTextColor(Color.RED);

        int heightValue = picker.getValue();
        owner.activity.heightValueView.setText(heightValue + resources.getString(R.string.height_unit));
        // Stored as a string under the key height in changedValues; e.g. 175 becomes "175".
        owner.activity.changedValues.put("height", heightValue + "");
    }
}
