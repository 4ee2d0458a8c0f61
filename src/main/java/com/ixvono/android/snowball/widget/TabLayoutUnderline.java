/*
 * A tab layout whose selection indicator is a rounded bar along the bottom edge. It is supplied
 * through createIndicator and uses the base Indicator's position, height, radius and paint.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class TabLayoutUnderline extends TabLayout {

	public TabLayoutUnderline(Context context) {
		this(context, null);
	}

	public TabLayoutUnderline(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayoutUnderline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private class UnderlineIndicator extends Indicator {

		UnderlineIndicator(Context context) {
			super(context);
		}

		@Override
		public void draw(Canvas canvas) {

			// Drawn after super.draw, so the underline sits on top of the base content.
			super.draw(canvas);

			// The bar spans indicatorLeft to indicatorRight across the bottom indicatorHeight
			// pixels, so a height of 48 with an indicator of 4 runs from 44 to 48; it is skipped
			// until the span is valid.
			if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
				final RectF roundRect = new RectF(indicatorLeft, this.getHeight() - indicatorHeight,
						indicatorRight, this.getHeight());
				canvas.drawRoundRect(roundRect, indicatorRadius, indicatorRadius, indicatorPaint);
			}
		}
	}

	@Override
	protected Indicator createIndicator() {
		return new UnderlineIndicator(getContext());
	}

}
