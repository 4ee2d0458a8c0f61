/*
 * Handles the dialog's negative button by opening the notification settings screen.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.baidu.xf.android.widget.BeautyDialog;

class MainDialogNegativeListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
	final MainActivity activity;
	final BeautyDialog dialog;
	MainDialogNegativeListener(MainActivity activity, BeautyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onNegativeButtonDown(BeautyDialog dlg) {
		// The settings screen starts first, then the dialog captured at construction is dismissed;
		// the dlg argument is not used.
		Intent intent = new Intent(activity, NotificationSettingActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
