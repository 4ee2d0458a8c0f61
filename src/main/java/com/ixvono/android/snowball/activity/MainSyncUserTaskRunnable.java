/*
 * Sends one syncMsg request for the from and to pair, with MainSyncUserListener receiving the
 * reply.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.biz.service.impl.MessageServiceImpl;

class MainSyncUserTaskRunnable implements Runnable {
	final MainSyncUserRunnable runnable;
	
	MainSyncUserTaskRunnable(MainSyncUserRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void run() {
		// A new service object bound to the main activity is built for each request.
		MessageServiceImpl messageService = new MessageServiceImpl(runnable.task.activity);
		messageService.syncMsg(runnable.from, runnable.to, new MainSyncUserListener(MainSyncUserTaskRunnable.this));
	}
}
