/*
 * Shows a list dialog titled sex_type and filled from the sex_type_item array. The choice is
 * handled by SexPickerListener, which receives this listener and the same items array.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.android.snowball.R;

class SexTypeClickListener implements View.OnClickListener {
    final AccountDetailsActivity activity;

    SexTypeClickListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String[] items = activity.getResources().getStringArray(R.array.sex_type_item);

        new AlertDialog.Builder(activity).setTitle(R.string.sex_type)
                .setItems(items, new SexPickerListener(this, items)).show();
    }
}
