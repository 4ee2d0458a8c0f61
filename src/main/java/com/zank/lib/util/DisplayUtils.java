/*
 * Static Android helpers. Sizes given in dp become pixels through the context's display density.
 * The soft keyboard is shown for one field, or hidden for the activity's window, through the
 * InputMethodManager system service.
 */
package com.zank.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Converts dp to pixels with the display's density, and shows or hides the soft keyboard.
 */
public class DisplayUtils {

    /**
     * Rounded to the nearest pixel, e.g. 5dp at density 3.0 gives 15 and at 1.5 gives 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives the same result as dpToPx, which it only calls.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Like dpToPx, but a positive size never rounds down to 0 pixels.
     */
    public static int dpToPxSize(Context context, float dp) {
        int px = dpToPx(context, dp);
        // A size that dpToPx rounds to 0 becomes 1; for example, 0.2dp at density 1.0 gives 0.2 +
        // 0.5 = 0.7, which is cut to 0. Zero and negative dp keep the value dpToPx gives.
        return px == 0 && dp > 0 ? 1 : px;
    }

    public static void showSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view's window token still names the activity's window, so the keyboard can
            // be hidden even when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
