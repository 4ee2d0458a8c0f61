/*
 * Closes the dialog, if there is one, and exits the app from MainActivity.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.SnowballApplication;

/**
 * 退出监听器
 */
class MainExitListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface v, int arg1) {

		// The dialog is dismissed only when it is not null.
		if (null != v) {
			v.dismiss();
		}

		// The application-wide exit runs first, then this activity is finished.
		SnowballApplication.getInstance().exit(activity);
		activity.finish();
	}
}
