/*
 * Handles the date chosen in the registration birthday picker. A date whose age is below the
 * configured minimum only shows a short toast. Any other date shows the age on the form and stores
 * the day, month and year on the activity's account.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.DateUtils2;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener owner;

    BirthDateSetListener(BirthdayClickListener birthdayClickListener) {
        this.owner = birthdayClickListener;
    }

    @Override
    public void onDateSet(DatePicker arg0, int year, int month, int day) {
        int age = DateUtils2.getAge(year, month, day);
        Resources res = owner.activity.getResources();

        // An age equal to the configured minimum passes. Only a smaller age is rejected, and then
        // nothing is stored.
        if (age < ConfigManager.getInstance().getInt("profile.minAge")) {
            Toast.makeText(owner.activity, res.getString(R.string.tip_not_18), Toast.LENGTH_SHORT).show();
        } else {
            DateUtils2.getConstellation(owner.activity.getApplicationContext(), month + 1, day);
            new StringBuilder().append(age).append(res.getString(R.string.age));
            owner.activity.ageItem.setValue(owner.activity.getString(R.string.age_with_number, age));
            owner.activity.account.setBirthDay(day);
            // DatePickerDialog reports months 0-based, so 1 is added before storing. For example,
            // March arrives as 2 and is stored as 3.
            owner.activity.account.setBirthMonth(month + 1);
            owner.activity.account.setBirthYear(year);
            // Storing the year in birthYear marks the age as filled in for RegisterSubmitListener
            // and lets the picker reopen on this year.
            owner.activity.birthYear = year;
        }
    }

}
