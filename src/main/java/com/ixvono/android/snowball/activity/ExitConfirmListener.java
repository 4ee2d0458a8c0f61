/*
 * Positive-button handler of the compose exit dialog: it closes the dialog and then finishes the
 * activity.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class ExitConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
	final SubjectComposeActivity activity;
	final BeautyDialog dialog;

	ExitConfirmListener(SubjectComposeActivity self, BeautyDialog d) {
		activity = self;
		dialog = d;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		// The passed dialog may be null, so it is checked; the captured dialog is then dismissed
		// unconditionally before finishing.
		if (dialog != null) {
			dialog.dismiss();
		}
		this.dialog.dismiss();
		activity.finish();
	}
}
