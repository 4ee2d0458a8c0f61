/*
 * Opens FormDateTimeActivity to edit the new date's time, seeded with the date's current time and
 * a title; the result comes back to NewDateActivity under request code 10.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.form.FormDateTimeActivity;

class DateTimeClickListener implements View.OnClickListener {
    final NewDateActivity activity;

    DateTimeClickListener(NewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, FormDateTimeActivity.class);
        intent.putExtra("title", activity.getString(R.string.activity_date));
        intent.putExtra("datetime", activity.date.getDate_time());
        activity.startActivityForResult(intent, 10);
    }
}
