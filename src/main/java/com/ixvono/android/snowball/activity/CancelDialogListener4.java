/*
 * Negative-button handler for a dialog in the subject compose screen; it closes the dialog
 * captured at construction rather than the one passed in.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class CancelDialogListener4 implements BeautyDialog.BeautyDialogNegativeButtonListener {
	final SubjectComposeActivity activity;
	final BeautyDialog dialog;

	CancelDialogListener4(SubjectComposeActivity self, BeautyDialog d) {
		activity = self;
		dialog = d;
	}

	@Override
	public void onNegativeButtonDown(BeautyDialog dialog) {
		this.dialog.dismiss();
	}
}
