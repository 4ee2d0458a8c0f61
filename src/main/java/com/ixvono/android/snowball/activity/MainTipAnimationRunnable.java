/*
 * Moves the tip image above the discovery button and pops it in. Position and full opacity apply
 * at once, then both scales go from 0 to 1.3 to 1 over 700 ms.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class MainTipAnimationRunnable implements Runnable {
	final MainTipRunnable outer;
	final View view;
	final int location[];
	
	MainTipAnimationRunnable(MainTipRunnable outer, View view, int location[]) {
		this.outer = outer;
		this.view = view;
		this.location = location;
	}
	
	@Override
	public void run() {
		AnimatorSet aniSet = new AnimatorSet();
		// x centers the tip on a point a quarter of the button's width right of its left edge, and
		// y puts the tip's bottom at the button's top. For example, with location (100, 1500), a
		// 60×40 tip and an 80-wide button, x = 100 − 30 + 20 = 90 and y = 1460.
		aniSet.playTogether(
				ObjectAnimator.ofFloat(view, "x",
						location[0] - view.getWidth() / 2 + outer.activity.discoveryButton.getWidth() / 4).setDuration(0),
				ObjectAnimator.ofFloat(view, "y", location[1] - view.getHeight()).setDuration(0),
				ObjectAnimator.ofFloat(view, "alpha", 1.0f).setDuration(0),
				ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.3f, 1.0f).setDuration(700),
				ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.3f, 1.0f).setDuration(700));
		
		aniSet.start();
	}
}
