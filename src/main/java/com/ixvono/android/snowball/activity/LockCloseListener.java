/*
 * Closes the lock screen on click.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * 锁屏界面关闭按钮事件监听
 */
class LockCloseListener implements View.OnClickListener {
	final LockActivity activity;

	LockCloseListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No result code is set here before finishing.
		activity.finish();
	}
}
