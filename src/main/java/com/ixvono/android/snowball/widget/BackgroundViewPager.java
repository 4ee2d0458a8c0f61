/*
 * A ViewPager whose swiping can be turned off while it runs. When swiping is off, it claims every
 * touch event in both interception and handling without passing any of them on, so neither the
 * pager nor its pages react to touch.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BackgroundViewPager extends ViewPager {

	private boolean enableSwipe = true;

	public BackgroundViewPager(Context context) {
		super(context);
	}

	public BackgroundViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableSwipe(boolean enable) {
		enableSwipe = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (enableSwipe) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (enableSwipe) {
			return super.onTouchEvent(ev);
		} else {
			return true;
		}
	}

}
