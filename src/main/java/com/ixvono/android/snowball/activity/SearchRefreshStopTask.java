/*
 * When run, hides the search result list's footer view, reaching the list through the activity.
 */
package com.ixvono.android.snowball.activity;

class SearchRefreshStopTask implements Runnable {

	final CircleSearchDefaultActivity activity;

	SearchRefreshStopTask(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchResultList.hideFootView();
	}

}
