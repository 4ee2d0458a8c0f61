/*
 * Calls MainActivity.loadChatData on whatever thread runs it.
 */
package com.ixvono.android.snowball.activity;

class MainInitRunnable implements Runnable {
	final MainActivity activity;
	
	MainInitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadChatData();
	}
}
