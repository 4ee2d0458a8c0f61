/*
 * On click, opens UserListActivity to list this circle's members. It passes the type value 4 and
 * puts the circle id in the "id" extra.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.user.UserListActivity;

class CircleMembersClickListener implements View.OnClickListener {

	final CircleDetailActivity activity;

	CircleMembersClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserListActivity.class);
		intent.putExtra("type", 4);
		intent.putExtra("id", activity.circleId);
		activity.startActivity(intent);
	}
}
