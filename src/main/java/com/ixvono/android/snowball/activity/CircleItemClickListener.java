/*
 * Opens PostActivity for the subject behind a tapped row of the circle's subject list.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleSubjectBean;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

	final CircleDetailActivity activity;

	CircleItemClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Subtracts one to turn the list position into an adapter index: position 3 reads subject
		// 2. A null subject opens nothing.
		CircleSubjectBean subject = activity.adapter
				.getSubject(position - 1);

		if (subject != null) {

			activity.adapter.markSubjectRead(position - 1, view);

			Intent intent = new Intent(activity, PostActivity.class);
			intent.putExtra("postId", subject.getPostId());
			intent.putExtra("postShareImageUrl", subject.getCoverUrl());
			intent.putExtra("callingActivity",
					CircleDetailActivity.class.getCanonicalName());
			// Request code 1 lets this activity's result handling recognise the return from the
			// post screen.
			activity.startActivityForResult(intent, 1);
		}
	}
}
