package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Closes the search screen.
 */
class SearchBackClickListener implements View.OnClickListener {
	final UserSearchActivity activity;

	SearchBackClickListener(UserSearchActivity self) {
		activity = self;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
