/*
 * Handles the dialog's positive button by closing the dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class MainDialogPositiveListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
	final MainActivity activity;
	final BeautyDialog dialog;
	MainDialogPositiveListener(MainActivity activity, BeautyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		// this.dialog is the field set in the constructor; the parameter of the same name shadows
		// it and is not used.
		this.dialog.dismiss();
	}
}
