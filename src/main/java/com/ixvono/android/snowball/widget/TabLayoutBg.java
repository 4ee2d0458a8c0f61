/*
 * A tab layout whose selection indicator is a rounded pill drawn behind the tab content, centered
 * vertically, with an overshoot as it moves. It plugs in through createIndicator, and the pill is
 * built from the position, height, radius and paint fields held by the base Indicator.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class TabLayoutBg extends TabLayout {

	public TabLayoutBg(Context context) {
		this(context, null);
	}

	public TabLayoutBg(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayoutBg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private class BackgroundIndicator extends Indicator {

		BackgroundIndicator(Context context) {
			super(context);
		}

		@Override
		protected Interpolator createInterpolator() {
			// A tension of 1.5 makes the pill run slightly past its target before it settles.
			return new OvershootInterpolator(1.5f);
		}

		@Override
		public void draw(Canvas canvas) {
			// The pill is drawn only when the span is valid; a left edge below 0, or a right edge
			// not past the left, skips it.
			if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
				final RectF roundRect = new RectF(indicatorLeft,
						(this.getHeight() - indicatorHeight) / 2, indicatorRight,
						(this.getHeight() + indicatorHeight) / 2);
				canvas.drawRoundRect(roundRect, indicatorRadius, indicatorRadius, indicatorPaint);
			}

			// The pill is painted before super.draw, so the base class's drawing lands on top of
			// it.
			super.draw(canvas);
		}
	}

	@Override
	protected Indicator createIndicator() {
		return new BackgroundIndicator(getContext());
	}

}
