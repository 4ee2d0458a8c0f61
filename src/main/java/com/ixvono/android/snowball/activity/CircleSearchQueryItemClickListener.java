/*
 * Opens the detail screen of the circle tapped in the class query list, passing its id and name as
 * extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleItemBean;

class CircleSearchQueryItemClickListener implements AdapterView.OnItemClickListener {
	final CircleSearchQueryClassActivity activity;

	CircleSearchQueryItemClickListener(CircleSearchQueryClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final CircleItemBean circle = activity.classCircleAdapter.getBean(position);
		// A null bean from the adapter means the tap does nothing.
		if (circle != null) {
			final Intent i = new Intent(activity, CircleDetailActivity.class);
			i.putExtra("circleId", circle.getCircleId());
			i.putExtra("circleName", circle.getCircleName());
			activity.startActivity(i);
		}
	}
}
