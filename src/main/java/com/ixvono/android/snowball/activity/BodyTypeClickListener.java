/*
 * Opens a titled list dialog of body-type strings read from resources when its view is clicked,
 * and hands the chosen index to a BodyTypeDialogListener that receives this listener and the same
 * array.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.android.snowball.R;

class BodyTypeClickListener implements View.OnClickListener {
    final AccountDetailsActivity owner;

    BodyTypeClickListener(AccountDetailsActivity activity) {
          this.owner = activity;
    }

    @Override
    public void onClick(View bodyTypeView) {
        final String[] bodyTypeArray = owner.getResources().getStringArray(
                R.array.body_type_item);

        new AlertDialog.Builder(owner).setTitle(R.string.body_type)
                .setItems(bodyTypeArray, new BodyTypeDialogListener(this, bodyTypeArray))
                .show();
    }
}
