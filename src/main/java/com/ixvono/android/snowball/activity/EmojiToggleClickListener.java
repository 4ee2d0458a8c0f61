package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Click handler that moves typing into the description field and opens the soft keyboard for it.
 */
class EmojiToggleClickListener implements View.OnClickListener {
	final SubjectComposeActivity activity;

	EmojiToggleClickListener(SubjectComposeActivity self) {
		activity = self;
	}

	@Override
	public void onClick(View view) {
		// Focus comes first so the keyboard attaches to the description field; the final
		// performClick fires that field's own click handler.
		activity.descriptionInput.requestFocus();
		activity.showKeyboard();
		activity.descriptionInput.performClick();
	}
}
