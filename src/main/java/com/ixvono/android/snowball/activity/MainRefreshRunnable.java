/*
 * Refreshes MainActivity when a network is available.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.utils.NetInfoHelper;

class MainRefreshRunnable implements Runnable {
	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// With no network the refresh is skipped and is not retried here.
		if (NetInfoHelper.isNetworkAvailable(activity)) {
			activity.refresh(true);
		}
	}
}
