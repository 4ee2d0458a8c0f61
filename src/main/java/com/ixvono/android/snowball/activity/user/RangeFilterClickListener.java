/*
 * Drives a range picker dialog shared by several filters. A row tap reads the config bounds and
 * the saved values, sets up both wheels and shows the dialog with this object as its button
 * handler. That handler then reads the wheels and stores the result through the subclass, which
 * supplies where the range is kept, which row shows it and how it is written.
 */
package com.ixvono.android.snowball.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * Opens a two-wheel range dialog for one people filter. OK saves the range when the lower bound is
 * not above the upper one, "unlimited" saves 0 for both bounds, and either marks the filter
 * changed. The wheels are bounded by the config keys user.filter.min/max&lt;name&gt; and a saved 0
 * opens them at user.filter.defaultMin/defaultMax&lt;name&gt;.
 */
abstract class RangeFilterClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final PeopleFilterActivity activity;
    final ConfigManager config;
    final UserSession session;
    private final String name;
    private final int titleRes;
    private final int warningRes;
    /**
     * Both wheels are set on every row tap and read by the dialog handler, so the handler always
     * sees the wheels of the latest dialog.
     */
    private NumberPicker minPicker;
    private NumberPicker maxPicker;

    RangeFilterClickListener(PeopleFilterActivity activity, ConfigManager config, UserSession session, String name, int titleRes, int warningRes) {
        this.activity = activity;
        this.config = config;
        this.session = session;
        this.name = name;
        this.titleRes = titleRes;
        this.warningRes = warningRes;
    }

    abstract int getSavedMin();

    abstract int getSavedMax();

    abstract void save(int min, int max);

    abstract PreferenceItemValue getItem();

    abstract String format(int min, int max);

    @Override
    public void onClick(View view) {
        View pickerView = activity.getLayoutInflater().inflate(R.layout.common_form_rangepicker,
                (ViewGroup) activity.findViewById(R.id.dialog_con));
        int lowest = config.getInt("user.filter.min" + name);
        int highest = config.getInt("user.filter.max" + name);
        // A saved 0 means no limit, so the wheel opens at the config default instead. For example,
        // a saved height minimum of 0 reads user.filter.defaultMinHeight.
        int min = getSavedMin() == 0 ? config.getInt("user.filter.defaultMin" + name) : getSavedMin();
        int max = getSavedMax() == 0 ? config.getInt("user.filter.defaultMax" + name) : getSavedMax();
        minPicker = setupPicker(pickerView, R.id.numberPicker_min, lowest, highest, min);
        maxPicker = setupPicker(pickerView, R.id.numberPicker_max, lowest, highest, max);
        // Cancel has no listener, so it only closes the dialog and leaves the stored range as it
        // was.
        new AlertDialog.Builder(activity).setTitle(titleRes).setView(pickerView)
                .setPositiveButton(R.string.ok, this)
                .setNeutralButton(R.string.unlimited, this)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private NumberPicker setupPicker(View pickerView, int id, int lowest, int highest, int value) {
        NumberPicker picker = (NumberPicker) pickerView.findViewById(id);
        // The range is set before the value because NumberPicker clamps setValue into its current
        // range.
        picker.setMinValue(lowest);
        picker.setMaxValue(highest);
        picker.setValue(value);
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The neutral button stores 0 for both bounds, which the next opening reads as no saved
        // range and replaces with the defaults.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            save(0, 0);
            getItem().setValue(R.string.unlimited);
            activity.changed = true;
            return;
        }
        int min = minPicker.getValue();
        int max = maxPicker.getValue();
        // Equal bounds pass. A choice of 170 and 160 shows the warning and stores nothing, and the
        // dialog still closes, as AlertDialog buttons do.
        if (min > max) {
            Toast.makeText(activity, warningRes, Toast.LENGTH_SHORT).show();
            return;
        }
        // The range is saved first, and then the row text is built from the same pair.
        save(min, max);
        getItem().setValue(format(min, max));
        activity.changed = true;
    }
}
