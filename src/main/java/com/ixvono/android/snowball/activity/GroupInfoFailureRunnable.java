/*
 * Shows a long toast with the getGroupInfoFailure string on the settings activity. As a Runnable
 * it runs on whatever thread it is posted to, and that thread must be allowed to show toasts.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;

class GroupInfoFailureRunnable implements Runnable {

    final GroupSettingActivity activity;

    GroupInfoFailureRunnable(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	Toast.makeText(
		activity.getApplicationContext(),
		activity.getString(R.string.getGroupInfoFailure),
		Toast.LENGTH_LONG).show();
    }
}
