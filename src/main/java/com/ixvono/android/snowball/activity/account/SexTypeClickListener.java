/*
 * Shows a list dialog of the strings in the sex_type_item array resource. The chosen entry goes to
 * SexTypeSelectListener, which gets the same array so the clicked index maps back to its text.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.android.snowball.R;

class SexTypeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    SexTypeClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View paramView) {

        final String[] typeArray = activity.getResources().getStringArray(R.array.sex_type_item);
        new AlertDialog.Builder(activity).setTitle(R.string.sex_type).setItems(typeArray, new SexTypeSelectListener(this, typeArray)).show();

    }
}
