/*
 * Fades each dot from full to one fifth opacity and back, forever, with each dot's start held back
 * so that the fades run in sequence along the row.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Starts the dots of a DotProgressBar fading in and out one after the other, without end.
 */
class DotAnimationRunnable implements Runnable {

	final DotProgressBar progressBar;
	final View[] dots;

	DotAnimationRunnable(DotProgressBar progressBar, View[] dots) {
		this.progressBar = progressBar;
		this.dots = dots;
	}

	@Override
	public void run() {
		for (int i = 0; i < dots.length; i++) {
			Animation fade = new AlphaAnimation(1f, 0.2f);
			fade.setDuration(400);
			// Offsets step by half of the 400 ms fade: dot 0 starts at once, dot 1 at 200 ms and
			// dot 2 at 400 ms.
			fade.setStartOffset(i * 200);
			fade.setRepeatMode(Animation.REVERSE);
			fade.setRepeatCount(Animation.INFINITE);
			dots[i].startAnimation(fade);
		}
	}
}
