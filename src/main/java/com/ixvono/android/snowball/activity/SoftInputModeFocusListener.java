package com.ixvono.android.snowball.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * Focus listener for the compose screen that forces the soft keyboard to stay visible once a field
 * gains focus.
 */
class SoftInputModeFocusListener implements View.OnFocusChangeListener {
	final SubjectComposeActivity activity;

	SoftInputModeFocusListener(SubjectComposeActivity self) {
		activity = self;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus changes nothing, so the mode set here remains afterwards.
		if (hasFocus) {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
