package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * Cancel button of the tags exit dialog; it closes the dialog when one is passed and keeps the
 * screen open.
 */
class TagsCancelListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
	final TagsActivity activity;

	TagsCancelListener(TagsActivity self) {
		activity = self;
	}

	@Override
	public void onNegativeButtonDown(BeautyDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
