/*
 * Opens a dialog with a number picker for choosing the account height. The picker's bounds and
 * fallback value come from ConfigManager, and its start value comes from activity.heightIndex. The
 * OK button passes the picker and resources to HeightPickerConfirmListener.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;

class AccountHeightClickListener implements View.OnClickListener {
	final AccountDetailsActivity activity;

	AccountHeightClickListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View formView = activity.getLayoutInflater().inflate(
				R.layout.form_numberpicker,
				(ViewGroup) activity.findViewById(R.id.dialog_con));
		NumberPicker numberPicker = (NumberPicker) formView
				.findViewById(R.id.numberPicker);
		ConfigManager cm = ConfigManager.getInstance();
		// Both bounds come from the profile.maxHeight and profile.minHeight config keys, so the
		// allowed range can change without a code change.
		numberPicker.setMaxValue(cm
				.getInt("profile.maxHeight"));
		numberPicker.setMinValue(cm
				.getInt("profile.minHeight"));
		numberPicker.setFocusable(true);
		numberPicker.setFocusableInTouchMode(true);

		// A heightIndex of 0 is treated as unset. For example, a heightIndex of 175 starts the
		// picker at 175, while 0 starts it at profile.defaultHeight.
		if (activity.heightIndex != 0) {
			numberPicker.setValue(activity.heightIndex);
		} else {
			numberPicker.setValue(cm.getInt("profile.defaultHeight"));
		}

		Resources resource = activity.getResources();
		// 对话框
		new AlertDialog.Builder(activity)
				.setTitle(
						resource.getString(R.string.tip_please_input_height))
				.setView(formView)
				.setPositiveButton(resource.getString(R.string.ok),
						new HeightPickerConfirmListener(AccountHeightClickListener.this,
						numberPicker, resource)).show();

	}
}
