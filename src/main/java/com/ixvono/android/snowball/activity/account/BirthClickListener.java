/*
 * Birth date picker for both registration steps. The Regist1Activity constructor reads that
 * activity's account and text view, and the general constructor lets BirthClickListener2 pass
 * those of Regist2Activity. A click opens a DatePickerDialog seeded from the account, and a chosen
 * date is written back and shown as an age.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.utils.CommonUtils;

import java.util.Calendar;

/**
 * Picks the birth date of the account being registered; the account keeps the month from 1 and the
 * row shows the age.
 */
class BirthClickListener implements View.OnClickListener {

    final Activity activity;
    final AccountDTO account;
    final TextView birthText;

    BirthClickListener(Regist1Activity activity) {
        this(activity, activity.account, activity.birthText);
    }

    BirthClickListener(Activity activity, AccountDTO account, TextView birthText) {
        this.activity = activity;
        this.account = account;
        this.birthText = birthText;
    }

    @Override
    public void onClick(View v) {
        // Without a date yet the picker starts on January 1st, 25 years ago.
        int year = account.getBirthYear() > 0 ? account.getBirthYear() : Calendar.getInstance().get(Calendar.YEAR) - 25;
        // DatePicker months run from 0 and the account's from 1, so a stored 3 opens the picker on
        // index 2; a stored 0 means unset and gives January.
        int month = account.getBirthMonth() > 0 ? account.getBirthMonth() - 1 : 0;
        int day = account.getBirthDay() > 0 ? account.getBirthDay() : 1;
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                account.setBirthYear(year);
                // Converted back to 1-based, so index 2 is stored as 3.
                account.setBirthMonth(monthOfYear + 1);
                account.setBirthDay(dayOfMonth);
                // calculateAge receives the picker's 0-based month, not the stored one.
                birthText.setText(CommonUtils.calculateAge(year, monthOfYear, dayOfMonth)
                        + activity.getString(R.string.Years_old));
            }
        }, year, month, day).show();
    }
}
