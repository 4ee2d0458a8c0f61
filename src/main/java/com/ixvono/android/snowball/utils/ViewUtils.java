/*
 * Classifies the screen into three buckets by pixel width, and reads a view's on-screen position.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.view.View;

public class ViewUtils {

	public static final int MDPI = 0;
	public static final int HDPI = 1;
	public static final int XHDPI = 2;

	public static final String[] SPLASH_SCREENSIZE = { "320x480", "480x800", "800x1280" };

	/**
	 * 根据屏幕宽度得到分辨率类型
	 */
	public static int getPhoneScreenType(Context context) {
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

		int screenType;
		// Width 320 or less is MDPI and over 700 is XHDPI, so 480 or 700 gives HDPI.
		if (widthPixels <= 320) {
			screenType = MDPI;
		} else if (widthPixels > 700) {
			screenType = XHDPI;
		} else {
			screenType = HDPI;
		}
		return screenType;
	}
	
	 public static int[] getViewPosition(View view) {
	        // Element 0 receives x and element 1 receives y, in pixels.
	        int[] position = new int[2];
	        view.getLocationOnScreen(position);
	        return position;
	    }
}
