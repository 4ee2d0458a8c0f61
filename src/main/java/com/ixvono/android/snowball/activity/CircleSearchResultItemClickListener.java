/*
 * Handles taps in the circle search result list. In view type 12 the item is a circle and opens
 * its detail screen with its id and name. Otherwise it is treated as a subject and opens the post
 * screen with its id and cover image address.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;

class CircleSearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final CircleSearchResultActivity activity;

	CircleSearchResultItemClickListener(CircleSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object item = activity.searchAdapter.getItem(position);
		// A null item from the adapter means the tap does nothing.
		if (item != null) {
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
				intent.putExtra("postShareImageUrl",
						circleSubject.getCoverUrl());
				activity.startActivity(intent);
			}
		}
	}

}
