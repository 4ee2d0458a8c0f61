package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * Confirm button of the tags exit dialog; it finishes the activity and discards the tag choice.
 */
class TagsExitListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
	final TagsActivity activity;

	TagsExitListener(TagsActivity self) {
		activity = self;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		activity.finish();
	}
}
