/*
 * Opens a birthday date picker for AccountDetailsActivity, seeds it from the activity's picker
 * fields, and passes the chosen date to BirthdayDateSetListener; the dialog is kept on the
 * activity in datePicker.
 */
package com.ixvono.android.snowball.activity;

import android.app.DatePickerDialog;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayPickerClickListener implements View.OnClickListener {
    final AccountDetailsActivity activity;

    BirthdayPickerClickListener(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int savedDay = this.activity.pickerYear;
        // Here pickerDay carries the year, since the profile load fills it from getBirthYear. With
        // no year yet, the picker opens 25 years before the current one; Calendar.get(1) is YEAR.
        int year = this.activity.pickerDay > 0 ? this.activity.pickerDay : Calendar.getInstance().get(1) - 25;
        // Stored months run 1 to 12 while DatePickerDialog wants 0 to 11, so 3 becomes 2, and an
        // unset 0 stays at January.
        int month = this.activity.pickerMonth == 0 ? 0 : this.activity.pickerMonth - 1;
        int dayOfMonth = this.activity.pickerYear <= 0 ? this.activity.pickerYear : savedDay;
        this.activity.datePicker = new DatePickerDialog(this.activity, new BirthdayDateSetListener(this), year, month, dayOfMonth);
        // getDatePicker and the date limits exist only from API 11; older devices get an unlimited
        // picker.
        if (Build.VERSION.SDK_INT >= 11) {
            // limit the selectable range to users at least 18 years old
            DatePicker picker = this.activity.datePicker.getDatePicker();
            Calendar maxDate = Calendar.getInstance();
            // Calendar month 1 is February, so for current year Y the latest date is 1 February of
            // Y-18 and the earliest is 1 February of Y-100, because 82 is taken from maxDate's
            // year.
            maxDate.set(maxDate.get(1) - 18, 1, 1);
            Calendar minDate = Calendar.getInstance();
            minDate.set(maxDate.get(1) - 82, 1, 1);
            picker.setMaxDate(maxDate.getTimeInMillis());
            picker.setMinDate(minDate.getTimeInMillis());
        }

        this.activity.datePicker.setCanceledOnTouchOutside(true);
        this.activity.datePicker.show();
    }
}
