/*
 * Date-and-time picker screen. onCreate seeds both pickers from the datetime extra, and the OK
 * item reads them back through a Calendar and returns epoch seconds. Both conversions use the
 * device's default time zone, so a value returns as the same wall-clock time it went in as.
 */
package com.ixvono.android.snowball.activity.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

import java.util.Calendar;

/**
 * Picks a date and a time of day. "datetime" (seconds, 0 for now) is the starting value and comes
 * back, in seconds, with RESULT_OK; "title" names the screen.
 */
public class FormDateTimeActivity extends BaseActivity {

    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_date_time);
        showMessage(getIntent().getStringExtra("title"));
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        // In 24-hour mode the picker hour maps directly to HOUR_OF_DAY in both directions.
        timePicker.setIs24HourView(true);

        Calendar calendar = Calendar.getInstance();
        long seconds = getIntent().getLongExtra("datetime", 0);
        // Zero or a negative value keeps the current time. Positive seconds are multiplied by
        // 1000, so 1,000,000 seconds becomes 1,000,000,000 milliseconds.
        if (seconds > 0) {
            calendar.setTimeInMillis(seconds * 1000L);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as home or up, goes to the base handling.
        if (item.getItemId() != R.id.menu_ok) {
            return super.onOptionsItemSelected(item);
        }
        Calendar calendar = Calendar.getInstance();
        // Seconds are set to 0, but the MILLISECOND field keeps the current instant's value.
        // Dividing by 1000 below drops it, so the result is whole seconds.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        Intent result = new Intent();
        result.putExtra("datetime", calendar.getTimeInMillis() / 1000L);
        setResult(RESULT_OK, result);
        finish();
        return true;
    }
}
