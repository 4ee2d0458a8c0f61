/*
 * Opens the age range dialog for the people filter when its view is clicked. Bounds come from
 * ConfigManager, starting values come from UserSettings, and both pickers share the same bounds.
 * The dialog's three buttons go to AgeFilterConfirmListener, AgeFilterUnlimitedListener and
 * AgeFilterCancelListener, which reach the activity and session through this object's fields.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSettings;

class AgeFilterClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;
    final ConfigManager config;
    final UserSettings session;

    AgeFilterClickListener(
            final PeopleFilterActivity activity,
            final ConfigManager config,
            final UserSettings session) {

        this.activity = activity;
        this.config = config;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        View dialogContentView = activity.getLayoutInflater()
                .inflate(R.layout.common_form_rangepicker, (ViewGroup)activity.findViewById(R.id.dialog_con));

        // Both pickers get these limits, so either picker can be set anywhere in the configured
        // range.
        int maxAgeLimit = config.getInt("user.filter.maxAge");
        int minAgeLimit = config.getInt("user.filter.minAge");

        // A stored age of 0 is what AgeFilterUnlimitedListener writes for no limit, so the picker
        // starts at the configured default instead; e.g. a stored max of 0 with a default max of
        // 40 opens the max picker at 40.
        int filterMaxAge = session.getFilterMaxAge();
        if (filterMaxAge == 0) {
            filterMaxAge = config.getInt("user.filter.defaultMaxAge");
        }
        int filterMinAge = session.getFilterMinAge();
        if (filterMinAge == 0) {
            filterMinAge = config.getInt("user.filter.defaultMinAge");
        }

        NumberPicker pickerMaxAge = (NumberPicker) dialogContentView.findViewById(R.id.numberPicker_max);
        pickerMaxAge.setMaxValue(maxAgeLimit);
        pickerMaxAge.setMinValue(minAgeLimit);
        pickerMaxAge.setValue(filterMaxAge);
        pickerMaxAge.setFocusable(true);
        pickerMaxAge.setFocusableInTouchMode(true);

        NumberPicker pickerMinAge = (NumberPicker) dialogContentView.findViewById(R.id.numberPicker_min);
        pickerMinAge.setMaxValue(maxAgeLimit);
        pickerMinAge.setMinValue(minAgeLimit);
        pickerMinAge.setValue(filterMinAge);
        pickerMinAge.setFocusable(true);
        pickerMinAge.setFocusableInTouchMode(true);

        // AgeFilterConfirmListener names its second parameter maxPicker but receives the min
        // picker here, and its onClick is written around that order, so swapping these two
        // arguments would change what gets saved.
        new AlertDialog.Builder(activity).
                setTitle(R.string.filter_age)
                .setView(dialogContentView)
                .setPositiveButton(R.string.ok,
                        new AgeFilterConfirmListener(this, pickerMinAge, pickerMaxAge))
                .setNeutralButton(R.string.unlimited,
                        new AgeFilterUnlimitedListener(this))
                .setNegativeButton(R.string.cancel, //取消按钮
                        new AgeFilterCancelListener(this))
                .show();
    }
}
