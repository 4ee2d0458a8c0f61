/*
 * Turns single taps into quantity steps according to which half of the view's width was tapped.
 */
package com.ixvono.android.snowball.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the left half of the stepper lowers the quantity, one on the right half raises it.
 */
class QuantityGestureListener extends GestureDetector.SimpleOnGestureListener {

	final QuantityControllerView view;

	QuantityGestureListener(QuantityControllerView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The half is integer-divided: on a 101 px view, a tap at x 50.5 counts as the right half.
		if (e.getX() < view.getWidth() / 2) {
			view.decrease();
		} else {
			view.increase();
		}
		return true;
	}
}
