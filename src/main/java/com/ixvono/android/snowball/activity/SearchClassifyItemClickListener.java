/*
 * Switches the search screen's circle list to the tapped category. Position 0 means all:
 * classifyId becomes 0 and an existing adapter is reset to the activity's full circles list. Any
 * other position takes its category's class id. In both cases the refresh spinner starts,
 * loadClassCircles is called, and the tapped row is marked as selected.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.circle.CircleSearchDefaultClassifyBean;

class SearchClassifyItemClickListener implements AdapterView.OnItemClickListener {

	final CircleSearchDefaultActivity activity;

	SearchClassifyItemClickListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.refreshLayout.setRefreshing(true);
		if (position == 0) {
			activity.classifyId = 0;
			if (activity.circleAdapter != null) {
				activity.circleAdapter.setItems(activity.circles);
				activity.circleAdapter.notifyDataSetChanged();
			}
		} else {
			CircleSearchDefaultClassifyBean classify = (CircleSearchDefaultClassifyBean) activity.classifyAdapter
					.getItem(position);
			activity.classifyId = classify.getClassId();
		}
		activity.loadClassCircles();
		activity.classifyAdapter.setSelectedPosition(position);
		activity.classifyAdapter.notifyDataSetChanged();
	}
}
