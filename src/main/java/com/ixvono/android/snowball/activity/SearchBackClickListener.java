/*
 * Back button on the user search screen; a tap simply finishes the activity.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.user.UserSearchActivity;
import android.view.View;

public class SearchBackClickListener implements View.OnClickListener {
	final UserSearchActivity activity;

	public SearchBackClickListener(UserSearchActivity self) {
		activity = self;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
