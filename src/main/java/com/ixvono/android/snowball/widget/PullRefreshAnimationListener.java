/*
 * When the refresh animation ends, stops the refresh drawable, hides the refresh view and stores
 * the target's current top as the layout's offset, so later drags start from where it settled.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;
import android.view.animation.Animation;

class PullRefreshAnimationListener implements Animation.AnimationListener {
	final PullRefreshLayout layout;

	PullRefreshAnimationListener(PullRefreshLayout layout) {
		this.layout = layout;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		this.layout.refreshDrawable.stop();
		this.layout.refreshView.setVisibility(View.GONE);
		this.layout.currentOffsetTop = this.layout.target.getTop();
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}
}
