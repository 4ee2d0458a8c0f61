/*
 * Confirm button of the join dialog: it asks the activity to send the join request, then dismisses
 * the activity's dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class JoinConfirmPositiveListener
		implements BeautyDialog.BeautyDialogPositiveButtonListener {
	
	final DateJoinButtonListener owner;
	
	JoinConfirmPositiveListener(DateJoinButtonListener listener) {
		owner = listener;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		owner.activity.requestJoinDate();
		owner.activity.dialog.dismiss();
	}
}
