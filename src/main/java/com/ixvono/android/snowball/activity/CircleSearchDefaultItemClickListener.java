/*
 * Handles taps in the default search result list by opening either a circle's detail screen or a
 * post screen. The activity's adapter view type picks the branch: 12 means the list shows circles
 * and the item is cast to a circle bean, and any other type treats it as a subject bean.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;

class CircleSearchDefaultItemClickListener implements AdapterView.OnItemClickListener {

	final CircleSearchDefaultActivity activity;

	CircleSearchDefaultItemClickListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object item = activity.searchAdapter.getItem(position);
		if (item != null) {
			// The cast below relies on the adapter returning circle beans while it is in view type
			// 12.
			if (activity.searchAdapter.getViewType() == 12) {
				final CircleItemBean circle = (CircleItemBean) item;
				final Intent i = new Intent(activity,
						CircleDetailActivity.class);
				i.putExtra("circleId", circle.getCircleId());
				i.putExtra("circleName", circle.getCircleName());
				activity.startActivity(i);
			} else {
				CircleSubjectBean circleSubject = (CircleSubjectBean) item;
				Intent intent = new Intent(activity, PostActivity.class);
				intent.putExtra("postId", circleSubject.getPostId());
				intent.putExtra("openNewPage", true);
				activity.startActivity(intent);
			}
		}
	}
}
