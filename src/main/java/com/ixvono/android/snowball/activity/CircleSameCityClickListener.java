/*
 * On click, starts SameCityPostActivity and passes the current circle's id to it in the "circleId"
 * extra.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

class CircleSameCityClickListener implements View.OnClickListener {

	final CircleDetailActivity activity;

	CircleSameCityClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				SameCityPostActivity.class).putExtra(
						"circleId", activity.circleId));
	}
}
