/*
 * Reacts to the scroll direction of the circle list. Scrolling down reveals the refresh bar, and
 * scrolling up does nothing.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.widget.PowerfulListView;

class CircleScrollListener implements PowerfulListView.ScrollDirectListener {

	final CircleDetailActivity activity;

	CircleScrollListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollUp() {

	}

	@Override
	public void onScrollDown() {
		// The button's visibility is the only check, so the layout is shown and the push_to_top
		// animation set only while the button is gone. Repeated down-scrolls do not restart the
		// animation.
		if (activity.refreshButton.getVisibility() == View.GONE) {
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.refreshButton.setVisibility(View.VISIBLE);
			activity.refreshLayout.setAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.push_to_top));
		}
	}
}
