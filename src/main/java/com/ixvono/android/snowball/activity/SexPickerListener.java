/*
 * Applies a choice from the sex picker dialog. The chosen string is shown in the role value view
 * and recorded under sex_type in changedValues, and the save button text turns opaque red.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class SexPickerListener implements DialogInterface.OnClickListener {
    final SexTypeClickListener holder;
    final String[] sexItems;

    SexPickerListener(SexTypeClickListener holder, String[] sexItems) {
        this.holder = holder;
        this.sexItems = sexItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.saveButton.setTextColor(((int)0xffff0000));
        holder.activity.roleValueView.setText(sexItems[which]);
        holder.activity.changedValues.put("sex_type", sexItems[which]);
    }
}
