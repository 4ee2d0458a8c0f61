/*
 * Labels the search button by the text in the field: cancel when it is empty, search when it holds
 * text.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvono.android.snowball.R;

/**
 * Names the button after what it will do: search for the text typed, or cancel when there is none.
 */
class ResultSearchTextWatcher implements TextWatcher {

	final CircleSearchResultActivity activity;

	ResultSearchTextWatcher(CircleSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, so the label follows each keystroke, including deleting the last
		// character.
		activity.cancelOrConfirmButton.setText(s.length() == 0 ? R.string.cancel : R.string.search);
	}
}
