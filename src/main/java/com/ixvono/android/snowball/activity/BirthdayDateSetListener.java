/*
 * Handles the date chosen in the birthday picker on the account details screen. It computes the
 * age and rejects dates below the configured profile.minAge with a toast. Accepted dates update
 * the shown age and record birthyear, birthmonth and birthday in changedValues, which the account
 * save and back listeners check.
 */
package com.ixvono.android.snowball.activity;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.DateUtils2;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayPickerClickListener owner;

    BirthdayDateSetListener(BirthdayPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        int age = DateUtils2.getAge(year, month, day);
        Resources res = owner.activity.getResources();
        // An age equal to the minimum is accepted; only strictly younger ages are rejected.
        if (age < ConfigManager.getInstance().getInt("profile.minAge")) {
            Toast.makeText(this.owner.activity, res.getString(R.string.tip_not_18), Toast.LENGTH_SHORT).show();
        } else {
            this.owner.activity.saveButton.setTextColor(-65536);
            // DatePicker months are zero-based, hence the +1 here and when storing.
            DateUtils2.getConstellation(this.owner.activity.getApplicationContext(), Integer.valueOf(month + 1), Integer.valueOf(day));
            String ageText = "" + age + res.getString(R.string.age);
            this.owner.activity.oldValueItem.setValue("" + age);
            // All three parts are stored as strings; picking 5 March 1990 (month 2) stores "1990",
            // "3" and "5".
            this.owner.activity.changedValues.put("birthyear", year + "");
            this.owner.activity.changedValues.put("birthmonth", (month + 1) + "");
            this.owner.activity.changedValues.put("birthday", day + "");
        }
    }
}
