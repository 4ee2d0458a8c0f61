/*
 * Starts one user's sync on the UI thread, then blocks the calling thread until that user's key
 * leaves syncingUsers.
 */
package com.ixvono.android.snowball.activity;

import android.os.SystemClock;

class MainSyncUserRunnable implements Runnable {
	final MainActivity.MessageSyncer task;
	final String from;
	final String to;
	
	MainSyncUserRunnable(MainActivity.MessageSyncer task, String from, String to){
		this.task = task;
		this.from = from;
		this.to = to;
	}
	
	@Override
	public void run() {
		// The request itself is sent from the UI thread; this thread only waits.
		task.activity.runOnUiThread(new MainSyncUserTaskRunnable(MainSyncUserRunnable.this));
		
		// 等待该用户的同步请求完成
		while (task.syncingUsers.containsKey(to)) {
			// Polls every 100 ms. If to is absent when the loop first checks, the wait ends at
			// once.
			SystemClock.sleep(100);
		}
	}
}
