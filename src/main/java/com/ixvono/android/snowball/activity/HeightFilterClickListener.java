/*
 * Opens the height range dialog for the people filter when its view is clicked. Bounds come from
 * ConfigManager, starting values come from UserSettings, and both pickers share the same bounds.
 * The dialog's three buttons go to HeightFilterConfirmListener, HeightFilterUnlimitedListener and
 * HeightFilterCancelListener, which reach the activity and session through this object's fields.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSettings;

class HeightFilterClickListener implements View.OnClickListener {
    final PeopleFilterActivity activity;
    final ConfigManager config;
    final UserSettings session;

    HeightFilterClickListener(PeopleFilterActivity activity, ConfigManager config, UserSettings session) {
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
        int maxHeightLimit = config.getInt("user.filter.maxHeight");
        int minHeightLimit = config.getInt("user.filter.minHeight");

        // A stored height of 0 is what HeightFilterUnlimitedListener writes for no limit, so the
        // picker starts at the configured default instead; e.g. a stored min of 0 with a default
        // min of 160 opens the min picker at 160.
        int filterMaxHeight = session.getFilterMaxHeight();
        if (filterMaxHeight == 0) {
            filterMaxHeight = config.getInt("user.filter.defaultMaxHeight");
        }
        int filterMinHeight = session.getFilterMinHeight();
        if (filterMinHeight == 0) {
            filterMinHeight = config.getInt("user.filter.defaultMinHeight");
        }

        NumberPicker pickerMaxHeight = (NumberPicker) dialogContentView.findViewById(R.id.numberPicker_max);
        pickerMaxHeight.setMaxValue(maxHeightLimit);
        pickerMaxHeight.setMinValue(minHeightLimit);
        pickerMaxHeight.setValue(filterMaxHeight);
        pickerMaxHeight.setFocusable(true);
        pickerMaxHeight.setFocusableInTouchMode(true);

        NumberPicker pickerMinHeight = (NumberPicker) dialogContentView.findViewById(R.id.numberPicker_min);
        pickerMinHeight.setMaxValue(maxHeightLimit);
        pickerMinHeight.setMinValue(minHeightLimit);
        pickerMinHeight.setValue(filterMinHeight);
        pickerMinHeight.setFocusable(true);
        pickerMinHeight.setFocusableInTouchMode(true);

        // HeightFilterConfirmListener names its second parameter maxPicker but receives the min
        // picker here, and its onClick is written around that order, so swapping these two
        // arguments would change what gets saved.
        new AlertDialog.Builder(activity).
                setTitle(R.string.filter_height)
                .setView(dialogContentView)
                .setPositiveButton(R.string.ok,
                        new HeightFilterConfirmListener(this, pickerMinHeight, pickerMaxHeight))
                .setNeutralButton(R.string.unlimited,
                        new HeightFilterUnlimitedListener(this))
                .setNegativeButton(R.string.cancel, //取消按钮
                        new HeightFilterCancelListener(this))
                .show();
    }
}
