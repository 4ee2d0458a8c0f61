package com.ixvono.android.snowball.activity.account;

import android.view.View;

import java.util.Calendar;

/**
 * Opens the birthday picker, starting from the last confirmed date or, if there is none, from
 * January 1 of 25 years ago.
 */
class BirthdayClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    BirthdayClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // birthYear holds the confirmed birth year; it is set in BirthDateSetListener, and zero or
        // less means none has been chosen.
        int year = activity.birthYear;
        // The stored month is 1-based, but DatePickerDialog expects a 0-based month, so 1 is
        // subtracted.
        int month = activity.account.getBirthMonth() - 1;
        int day = activity.account.getBirthDay();

        if (year <= 0) {
            final Calendar calendar = Calendar.getInstance();
            // With no saved date the default is 25 years back, e.g. 1999 when the current year is
            // 2024, on January 1.
            year = calendar.get(Calendar.YEAR) - 25;
            month = 0;
            day = 1;
        }

        activity.birthdayPicker = new BirthdayDialog(this, activity, new BirthDateSetListener(this), year, month, day);
        activity.birthdayPicker.setCanceledOnTouchOutside(true);
        activity.birthdayPicker.show();

    }

}
