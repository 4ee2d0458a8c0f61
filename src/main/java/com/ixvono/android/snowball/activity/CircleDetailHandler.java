/*
 * Handler for the circle detail screen; the no-argument Handler constructor binds it to the
 * constructing thread's Looper. Every message goes straight to the base Handler's handleMessage.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

class CircleDetailHandler extends Handler {
	final CircleDetailActivity activity;

	CircleDetailHandler(CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
