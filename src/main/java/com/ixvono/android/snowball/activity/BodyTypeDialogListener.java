/*
 * Click handler for the body type list dialog. It shows the chosen entry in the owner's figure
 * field, records it under "body_type" in the owner's pending changes, and turns the save button
 * text red.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.graphics.Color;

/**
 * Applies the body type chosen in the dialog.
 */
class BodyTypeDialogListener implements DialogInterface.OnClickListener {
    final BodyTypeClickListener composeActivity;
    final String[] bodyTypes;

    BodyTypeDialogListener(BodyTypeClickListener composeActivity, String[] bodyTypes) {
        this.composeActivity = composeActivity;
        this.bodyTypes = bodyTypes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        composeActivity.owner.saveButton.setTextColor(Color.RED);
        // which indexes bodyTypes, so the dialog's items must be in the same order as this array.
        composeActivity.owner.figureValueView.setText(bodyTypes[which]);
        composeActivity.owner.changedValues.put("body_type", bodyTypes[which]);
    }

}
