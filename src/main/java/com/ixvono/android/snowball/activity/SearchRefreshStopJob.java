/*
 * When run, hides the search result list's footer view, reaching the list through the activity.
 */
package com.ixvono.android.snowball.activity;

class SearchRefreshStopJob implements Runnable {

	final CircleSearchDefaultActivity activity;

	SearchRefreshStopJob(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchResultList.hideFootView();
	}

}
