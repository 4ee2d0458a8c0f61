/*
 * Shows the unread count on the badge: hidden and cleared for 0 or less, the number itself for 1
 * to 999, and "999+" above that. For example, 1000 shows "999+".
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class MainUnreadBadgeRunnable implements Runnable {
	final MainActivity activity;
	final int count;
	MainUnreadBadgeRunnable(MainActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}
	
	@Override
	public void run() {
		if (count <= 0) {
			activity.messageCountText.setVisibility(View.GONE);
			activity.messageCountText.setText("");
		} else if (count <= 999) {
			activity.messageCountText.setVisibility(View.VISIBLE);
			activity.messageCountText.setText(String.valueOf(count));
		} else {
			activity.messageCountText.setVisibility(View.VISIBLE);
			activity.messageCountText.setText("999+");
		}
	}
}
