/*
 * Applies the weight chosen in a number picker dialog to the account screen held by
 * AccountWeightClickListener and records it as an unsaved change.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class WeightPickerListener implements DialogInterface.OnClickListener {
  final AccountWeightClickListener host;
  final NumberPicker picker;
  final Resources resources;

  WeightPickerListener(AccountWeightClickListener host, NumberPicker picker, Resources resources) {
    this.host = host;
    this.picker = picker;
    this.resources = resources;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The save button turns red to show there is an unsaved change.
    host.activity.saveButton.setTextColor(Color.RED);
    int weight = picker.getValue();
    // Shows the value followed by the unit string: a value of 60 shows as 60 and then the
    // weight_unit text.
    host.activity.weightValueView.setText(weight + resources.getString(R.string.weight_unit));
    // Stored as a string under "weight" in changedValues.
    host.activity.changedValues.put("weight", weight + "");
  }
}
