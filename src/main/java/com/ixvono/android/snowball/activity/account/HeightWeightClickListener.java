/*
 * Opens the registration height and weight dialog. It inflates a layout with two number pickers
 * and bounds each by its configured minimum and maximum. It preselects the last confirmed values
 * or the configured defaults. Both pickers are handed to HeightWeightConfirmListener, which runs
 * when OK is pressed. The dialog has only an OK button, so dismissing it any other way leaves the
 * confirmed values and the account unchanged.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;

class HeightWeightClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    HeightWeightClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new view is inflated on every click, so the pickers start fresh and only the
        // activity's confirmed fields carry earlier choices into them.
        View view1 = inflater.inflate(R.layout.form_hei_w, (ViewGroup) activity.findViewById(R.id.dialog_con));
        //身高
        NumberPicker height = (NumberPicker) view1.findViewById(R.id.height);
        ConfigManager configManager = ConfigManager.getInstance();
        // The bounds come from config keys rather than constants, so the allowed height range can
        // change without touching this code. Weight follows the same scheme with its own keys
        // below.
        height.setMaxValue(configManager.getInt("profile.maxHeight"));
        height.setMinValue(configManager.getInt("profile.minHeight"));
        height.setFocusable(true);
        height.setFocusableInTouchMode(true);
        //体重
        NumberPicker weight = (NumberPicker) view1.findViewById(R.id.weight);
        ConfigManager configManager2 = ConfigManager.getInstance();
        weight.setMaxValue(configManager2.getInt("profile.maxWeight"));
        weight.setMinValue(configManager2.getInt("profile.minWeight"));
        weight.setFocusable(true);
        weight.setFocusableInTouchMode(true);

        // The activity field confirmedHeight holds the last confirmed height; zero means none
        // chosen yet, so the configured default is shown instead.
        if (activity.confirmedHeight != 0) {
            height.setValue(activity.confirmedHeight);
        } else {
            height.setValue(configManager.getInt("profile.defaultHeight"));
        }

        // confirmedWeight holds the last confirmed weight in the same way; zero falls back to the
        // configured default weight.
        if (activity.confirmedWeight != 0) {
            weight.setValue(activity.confirmedWeight);
        } else {
            weight.setValue(configManager.getInt("profile.defaultWeight"));
        }
        //设置身高体重
        Resources res = activity.getResources();
        // The same picker instances are passed to the confirm listener, so it reads whatever
        // values the user has scrolled to when OK is pressed.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.tip_please_input_height_weight)).setView(view1)
                .setPositiveButton(res.getString(R.string.ok), new HeightWeightConfirmListener(this, height, weight, res));
        alert.show();
    }

}
