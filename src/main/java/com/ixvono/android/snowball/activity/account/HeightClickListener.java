/*
 * Height picker for both registration steps; the general constructor lets HeightClickListener2 use
 * Regist2Activity's fields. A click inflates form_numberpicker and bounds its NumberPicker by the
 * profile.minHeight and profile.maxHeight settings from ConfigManager. It then shows the picker in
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
 * Picks the height of the account being registered, within the configured range.
 */
class HeightClickListener implements View.OnClickListener {

    final Activity activity;
    final AccountDTO account;
    final TextView heightText;

    HeightClickListener(Regist1Activity activity) {
        this(activity, activity.account, activity.heightText);
    }

    HeightClickListener(Activity activity, AccountDTO account, TextView heightText) {
        this.activity = activity;
        this.account = account;
        this.heightText = heightText;
    }

    @Override
    public void onClick(View v) {
        View formView = activity.getLayoutInflater().inflate(R.layout.form_numberpicker, null);
        final NumberPicker picker = (NumberPicker) formView.findViewById(R.id.numberPicker);
        ConfigManager cm = ConfigManager.getInstance();
        picker.setMaxValue(cm.getInt("profile.maxHeight"));
        picker.setMinValue(cm.getInt("profile.minHeight"));
        // A height of 0 or less counts as unset, and the picker opens on profile.defaultHeight
        // instead.
        picker.setValue(account.getHeight() > 0 ? account.getHeight() : cm.getInt("profile.defaultHeight"));
        // Only OK saves; dismissing the dialog leaves the account and the row as they were.
        new AlertDialog.Builder(activity).setTitle(R.string.tip_please_input_height).setView(formView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        account.setHeight(picker.getValue());
                        // The row shows the number followed by the cm string, for example 170 and
                        // then that string.
                        heightText.setText(picker.getValue() + activity.getString(R.string.cm));
                    }
                }).show();
    }
}
