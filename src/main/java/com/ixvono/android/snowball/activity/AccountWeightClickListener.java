/*
 * Opens a dialog with a number picker so the user can choose a weight on the account details
 * screen. The picker's range comes from ConfigManager, and its starting value is the activity's
 * weightIndex or a configured default. Applying the chosen value is left to WeightPickerListener,
 * which runs when the OK button is pressed.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;

class AccountWeightClickListener implements View.OnClickListener
{
    final AccountDetailsActivity activity;

    AccountWeightClickListener(AccountDetailsActivity accountDetailsActivity) {
        super();
        this.activity = accountDetailsActivity;
    }

    @Override
    public void onClick(View view)
    {
        View pickerView = activity.getLayoutInflater().inflate(R.layout.form_numberpicker, (ViewGroup)activity.findViewById(R.id.dialog_con));
        NumberPicker picker = (NumberPicker)pickerView.findViewById(R.id.numberPicker);
        ConfigManager settings = ConfigManager.getInstance();
        // The range uses the profile.* keys, which are separate from the user.filter.* keys used
        // by the weight range filter.
        picker.setMaxValue(settings.getInt("profile.maxWeight"));
        picker.setMinValue(settings.getInt("profile.minWeight"));
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        // A weightIndex of 0 counts as unset, so the picker starts at profile.defaultWeight
        // instead.
        if (activity.weightIndex != 0) {
            picker.setValue(activity.weightIndex);
        } else {
            picker.setValue(ConfigManager.getInstance().getInt("profile.defaultWeight"));
        }
        Resources resources = activity.getResources();
        // The picker itself is passed to WeightPickerListener so that it can read the chosen
        // value. No cancel button is added.
        new AlertDialog.Builder(activity).setTitle(resources.getString(R.string.tip_please_input_weight)).setView(pickerView).setPositiveButton(R.string.ok, new WeightPickerListener(this, picker, resources)).show();
    }
}
