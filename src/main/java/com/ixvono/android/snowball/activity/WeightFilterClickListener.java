/*
 * Opens the weight range filter dialog on the people filter screen. It inflates a two-picker
 * layout and gives both pickers the same configured bounds. Each picker starts at the stored
 * filter weight, or at a configured default when that weight is 0. The three buttons hand off to
 * WeightConfirmListener, UnlimitedWeightListener and DismissDialogListener3, each of which
 * receives this listener to reach the activity and UserSettings.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSettings;

class WeightFilterClickListener implements View.OnClickListener
{
    final PeopleFilterActivity activity;
    final ConfigManager settings;
    final UserSettings peopleFilter;

    WeightFilterClickListener(PeopleFilterActivity persConditionsActivity, ConfigManager configManager, UserSettings userSettings) {
        super();
        this.activity = persConditionsActivity;
        this.settings = configManager;
        this.peopleFilter = userSettings;
    }

    @Override
    public void onClick(View view)
    {
        View pickerView =
                activity.getLayoutInflater().inflate(R.layout.common_form_rangepicker, (ViewGroup)activity.findViewById(R.id.dialog_con));
        // The bounds come from the user.filter.* keys, which are separate from the profile.* keys
        // used by the account weight picker.
        int maxWeight = settings.getInt("user.filter.maxWeight");
        int minWeight = settings.getInt("user.filter.minWeight");
        int maxValue = peopleFilter.getFilterMaxWeight();
        // 0 is the unlimited marker stored by UnlimitedWeightListener, so the max picker falls
        // back to the configured default.
        if (maxValue == 0) {
            maxValue = settings.getInt("user.filter.defaultMaxWeight");
        }
        int j = peopleFilter.getFilterMinWeight();
        // i holds the min picker's start value, while j keeps the stored value for the zero test;
        // a stored 0 starts the picker at user.filter.defaultMinWeight.
        int i = j;
        if (j == 0) {
            i = settings.getInt("user.filter.defaultMinWeight");
        }
        NumberPicker maxPicker = (NumberPicker)pickerView.findViewById(R.id.numberPicker_max);
        // Both pickers share one range, so the dialog itself does not stop min from exceeding max.
        // WeightConfirmListener checks that when OK is pressed.
        maxPicker.setMaxValue(maxWeight);
        maxPicker.setMinValue(minWeight);
        maxPicker.setValue(maxValue);
        maxPicker.setFocusable(true);
        maxPicker.setFocusableInTouchMode(true);
        NumberPicker minPicker = (NumberPicker)pickerView.findViewById(R.id.numberPicker_min);
        minPicker.setMaxValue(maxWeight);
        minPicker.setMinValue(minWeight);
        minPicker.setValue(i);
        minPicker.setFocusable(true);
        minPicker.setFocusableInTouchMode(true);
        // minPicker is passed before maxPicker to match the constructor order of
        // WeightConfirmListener.
        new AlertDialog.Builder(activity).setTitle(R.string.filter_weight).setView(pickerView).setPositiveButton(R.string.ok, new WeightConfirmListener(this, minPicker, maxPicker)).setNeutralButton(R.string.unlimited, new UnlimitedWeightListener(this)).setNegativeButton(R.string.cancel, new DismissDialogListener3(this)).show();
    }
}
