/*
 * Applies an option picked from a field's choice dialog and keeps three copies in step: the row's
 * preference view, the UserFiled at position in the activity's userFields, and changedValues under
 * the field's key.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.adapter.UserFieldAdapter;
import com.ixvono.android.snowball.bean.UserFiled;

class UserFieldOptionClickListener implements DialogInterface.OnClickListener {
    final UserFieldAdapter.FieldHolder holder;
    final UserFiled field;
    final int position;
    final AccountDetailsActivity activity;

    UserFieldOptionClickListener(AccountDetailsActivity accountDetailsActivity, UserFieldAdapter.FieldHolder fieldHolder, UserFiled userFiled, int i) {
        this.activity = accountDetailsActivity;
        this.holder = fieldHolder;
        this.field = userFiled;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.saveButton.setTextColor(-65536);
        this.holder.preference.setValue(this.field.getOptions()[which]);
        ((UserFiled) this.activity.userFields.get(this.position)).setTextValue(this.field.getOptions()[which]);
        this.activity.changedValues.put(this.field.getField(), this.field.getOptions()[which]);
    }
}
