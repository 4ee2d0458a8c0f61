/*
 * A DatePickerDialog that also keeps the BirthdayClickListener that opened it. It overrides onStop
 * with an empty body, so the base dialog's own onStop code does not run when it stops.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.DatePickerDialog;
import android.content.Context;

class BirthdayDialog extends DatePickerDialog {
    final BirthdayClickListener owner;

    BirthdayDialog(BirthdayClickListener birthdayClickListener, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.owner = birthdayClickListener;
    }

    @Override
    protected void onStop() {
    }
}
