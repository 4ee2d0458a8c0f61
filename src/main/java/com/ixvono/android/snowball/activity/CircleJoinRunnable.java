/*
 * When run, sets the cached circle detail to member and refreshes the membership views, reaching
 * the activity through the listener that created it.
 */
package com.ixvono.android.snowball.activity;

class CircleJoinRunnable implements Runnable {

	final CircleJoinResultListener callback;

	CircleJoinRunnable(CircleJoinResultListener callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.circleDetail.setIsMember(1);
		callback.activity.updateMembership();
	}
}
