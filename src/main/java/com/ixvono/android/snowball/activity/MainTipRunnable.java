/*
 * Shows a full-screen, semi-transparent tip popup anchored at the bottom of the discovery button.
 * The tip image is placed and animated in by MainTipAnimationRunnable, and the popup closes when
 * the tip is clicked.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.nineoldandroids.animation.ObjectAnimator;
import com.ixvono.android.snowball.R;

class MainTipRunnable implements Runnable {
	final MainActivity activity;
	
	MainTipRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		View tip = View.inflate(activity.getApplicationContext(),
				R.layout.activity_main_tip, null);

		// 宽度、高度均为MATCH_PARENT
		final PopupWindow mPopupWindow = new PopupWindow(tip, -1, -1, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#BB000000")));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		int location[] = new int[2];
		// The button's position in the window is read now and passed to the delayed animation.
		activity.discoveryButton.getLocationInWindow(location);

		final View ivTip = tip.findViewById(R.id.iv_tip);
		// The tip starts fully transparent, so it is not seen at its layout position before the
		// delayed runnable moves it.
		ObjectAnimator.ofFloat(ivTip, "alpha", 0.0f).setDuration(0)
				.start();
		// The move runs 20 ms later, after showAtLocation below has shown the popup, so the tip
		// has a width and height for the position math.
		ivTip.postDelayed(new MainTipAnimationRunnable(MainTipRunnable.this, ivTip, location),
				20);

		tip.setOnClickListener(new MainTipDismissListener(MainTipRunnable.this, mPopupWindow));
		mPopupWindow.showAtLocation(activity.discoveryButton,
				Gravity.BOTTOM, 0, 0);
	}
}
