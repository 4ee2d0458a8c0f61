/*
 * Static helpers that read the resources' DisplayMetrics afresh on every call; nothing is cached.
 */
package com.baidu.android.benben.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read from the display metrics of the context's resources.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The scale against 160 dpi: a densityDpi of 480 gives 3.0.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel, e.g. 4dp at density 1.5 gives 6.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating to int rounds to the nearest pixel for positive sizes; 0dp
        // gives 0 at any density.
        return (int) (dp * metrics.density + 0.5f);
    }
}
