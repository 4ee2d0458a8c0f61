package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Focus listener that asks the compose activity to show its gallery whenever focus changes.
 */
class ComposeBodyFocusListener implements View.OnFocusChangeListener {
	final SubjectComposeActivity activity;

	ComposeBodyFocusListener(SubjectComposeActivity self) {
		activity = self;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.showGallery();
	}
}
