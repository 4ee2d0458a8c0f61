/*
 * On click, hides searchLayout and then calls the activity's startSearch.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final CircleSearchDefaultActivity activity;

	SearchClearClickListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchLayout.setVisibility(View.GONE);
		activity.startSearch();
	}
}
