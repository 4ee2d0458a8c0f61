/*
 * Focus listener for the compose screen that calls showGallery on every focus change, gained or
 * lost.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class ComposeTagFocusListener implements View.OnFocusChangeListener {
	final SubjectComposeActivity activity;

	ComposeTagFocusListener(SubjectComposeActivity self) {
		activity = self;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.showGallery();
	}
}
