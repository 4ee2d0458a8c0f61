/*
 * Cancel button of the join confirmation dialog: it only dismisses the activity's dialog, which it
 * reaches through the owning join button listener.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class JoinCancelNegativeListener
		implements BeautyDialog.BeautyDialogNegativeButtonListener {
	
	final DateJoinButtonListener owner;
	
	JoinCancelNegativeListener(DateJoinButtonListener listener) {
		owner = listener;
	}
	
	@Override
	public void onNegativeButtonDown(
			BeautyDialog dialog) {
		owner.activity.dialog.dismiss();
	}
}
