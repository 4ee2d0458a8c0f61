/*
 * Routes clicks on the lock screen's save and reset views by view id; any other id is ignored.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;

class LockClickListener implements View.OnClickListener {
	final LockActivity activity;

	LockClickListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tvImageSave:
			// Save does nothing while the input view is missing or hidden.
			if (activity.inputView != null && activity.inputView.getVisibility() == View.VISIBLE) {
				activity.submitPassword();
			}
			break;

		case R.id.tvImageReset:
			// A lockMode of 0 or above restarts the app through relaunch(false, true); a negative
			// mode only closes this screen.
			if (activity.lockMode >= 0) {
				SnowballApplication.getInstance().relaunch(false, true);
			} else {
				activity.finish();
			}
			break;

		default:
			break;
		}
	}
}
