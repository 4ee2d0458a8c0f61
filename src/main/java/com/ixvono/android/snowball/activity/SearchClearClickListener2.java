package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Clears the query only; no search runs.
 */
class SearchClearClickListener2 implements View.OnClickListener {
	final UserSearchActivity activity;

	SearchClearClickListener2(UserSearchActivity self) {
		activity = self;
	}

	@Override
	public void onClick(View view) {
		activity.searchInput.setText("");
	}
}
