/*
 * Weight picker for both registration steps; the general constructor lets WeightClickListener2 use
 * Regist2Activity's fields. A click inflates form_numberpicker and bounds its NumberPicker by the
 * profile.minWeight and profile.maxWeight settings from ConfigManager. It then shows the picker in
 * a dialog whose OK button writes the value to the account and the row.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.utils.ConfigManager;

/**
 * Picks the weight of the account being registered, within the configured range.
 */
class WeightClickListener implements View.OnClickListener {

    final Activity activity;
    final AccountDTO account;
    final TextView weightText;

    WeightClickListener(Regist1Activity activity) {
        this(activity, activity.account, activity.weightText);
    }

    WeightClickListener(Activity activity, AccountDTO account, TextView weightText) {
        this.activity = activity;
        this.account = account;
        this.weightText = weightText;
    }

    @Override
    public void onClick(View v) {
        View formView = activity.getLayoutInflater().inflate(R.layout.form_numberpicker, null);
        final NumberPicker picker = (NumberPicker) formView.findViewById(R.id.numberPicker);
        ConfigManager cm = ConfigManager.getInstance();
        picker.setMaxValue(cm.getInt("profile.maxWeight"));
        picker.setMinValue(cm.getInt("profile.minWeight"));
        // A weight of 0 or less counts as unset, and the picker opens on profile.defaultWeight
        // instead.
        picker.setValue(account.getWeight() > 0 ? account.getWeight() : cm.getInt("profile.defaultWeight"));
        // Only OK saves; dismissing the dialog leaves the account and the row as they were.
        new AlertDialog.Builder(activity).setTitle(R.string.tip_please_input_weight).setView(formView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        account.setWeight(picker.getValue());
                        // The row shows the number followed by the kg string, for example 60 and
                        // then that string.
                        weightText.setText(picker.getValue() + activity.getString(R.string.kg));
                    }
                }).show();
    }
}
