/*
 * A tab layout whose indicator adds no drawing of its own to what the base Indicator draws.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class TabLayoutNoIndicator extends TabLayout {

	public TabLayoutNoIndicator(Context context) {
		this(context, null);
	}

	public TabLayoutNoIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayoutNoIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected Indicator createIndicator() {
		return new PlainIndicator(getContext());
	}

	/**
	 * draw only delegates to the base class; no bar or pill is painted here.
	 */
	private class PlainIndicator extends Indicator {

		PlainIndicator(Context context) {
			super(context);
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
		}
	}

}
