/*
 * Opens CircleDetailActivity for a tapped row of the search screen's circle list, passing the
 * circle's id and name.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleItemBean;

class SearchCircleItemClickListener implements AdapterView.OnItemClickListener {

	final CircleSearchDefaultActivity activity;

	SearchCircleItemClickListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项不打开圈子详情
		if (position != 0) {
			// The list position is used directly as the adapter index. A null item opens nothing.
			CircleItemBean circleItemBean = activity.circleAdapter
					.getItemAt(position);

			if (circleItemBean != null) {
				Intent intent = new Intent(activity,
						CircleDetailActivity.class);
				intent.putExtra("circleId", circleItemBean.getCircleId());
				intent.putExtra("circleName", circleItemBean.getCircleName());
				activity.startActivity(intent);
			}
		}
	}
}
