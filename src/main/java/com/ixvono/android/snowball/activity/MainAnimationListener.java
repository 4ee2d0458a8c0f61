/*
 * Receives MainActivity animation events without changing any state; the end callback only checks
 * menuOpen.
 */
package com.ixvono.android.snowball.activity;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	MainAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.menuOpen) {
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
