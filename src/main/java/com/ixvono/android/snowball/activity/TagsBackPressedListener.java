package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.callback.SimpleCallback;

/**
 * Back-press callback for the tags screen: once a tag has been tapped it shows a confirmation
 * dialog, otherwise it finishes at once.
 */
class TagsBackPressedListener implements SimpleCallback {
	final TagsActivity activity;

	TagsBackPressedListener(TagsActivity self) {
		activity = self;
	}

	@Override
	public void onCallback() {
		if (activity.submitted) {
			activity.showCancelAccountDialog();
		} else {
			activity.finish();
		}
	}
}
