package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * Cancel button of the remove-member dialog; it only dismisses the dialog, and nothing is removed.
 */
class MemberRemoveCancelListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
	final MemberRemoveListener owner;

	MemberRemoveCancelListener(MemberRemoveListener self) {
		owner = self;
	}

	@Override
	public void onNegativeButtonDown(BeautyDialog dialog) {
		dialog.dismiss();
	}
}
