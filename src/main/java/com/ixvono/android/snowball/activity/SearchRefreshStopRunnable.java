/*
 * Runnable that hides the footer view of the activity's search result list when it runs.
 */
package com.ixvono.android.snowball.activity;

class SearchRefreshStopRunnable implements Runnable {

	final CircleSearchDefaultActivity activity;

	SearchRefreshStopRunnable(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchResultList.hideFootView();
	}

}
