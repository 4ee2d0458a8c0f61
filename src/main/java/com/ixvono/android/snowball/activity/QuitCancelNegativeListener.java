/*
 * Cancel button of the quit confirmation dialog: it dismisses the activity's dialog without
 * sending any request.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class QuitCancelNegativeListener
		implements BeautyDialog.BeautyDialogNegativeButtonListener {
	
	final DateJoinButtonListener owner;
	
	QuitCancelNegativeListener(DateJoinButtonListener listener) {
		owner = listener;
	}

	@Override
	public void onNegativeButtonDown(BeautyDialog dialog) {
		owner.activity.dialog.dismiss();
	}
}
