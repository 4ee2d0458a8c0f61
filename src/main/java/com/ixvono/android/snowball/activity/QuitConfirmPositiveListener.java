/*
 * Confirm button of the quit dialog: it asks the activity to send the quit request, then dismisses
 * the activity's dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class QuitConfirmPositiveListener
		implements BeautyDialog.BeautyDialogPositiveButtonListener {
	
	final DateJoinButtonListener owner;
	
	QuitConfirmPositiveListener(DateJoinButtonListener listener) {
		owner = listener;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		owner.activity.requestQuitDate();
		owner.activity.dialog.dismiss();
	}
}
