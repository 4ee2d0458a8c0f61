package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.user.UserSearchActivity;
import android.view.View;

/**
 * Clear button on the user search screen; it empties the search input and starts no search.
 */
public class SearchClearClickListener2 implements View.OnClickListener {
	final UserSearchActivity activity;

	public SearchClearClickListener2(UserSearchActivity self) {
		activity = self;
	}

	@Override
	public void onClick(View view) {
		activity.searchInput.setText("");
	}
}
