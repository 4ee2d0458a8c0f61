/*
 * Static helpers with no shared state. The preference read always goes through the application
 * context, so it works from any caller.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.ixvono.android.snowball.SnowballApplication;

import java.io.File;

/**
 * Small system helpers of the older screens: network state, saved values, dp to px and the folder
 * pictures are saved to.
 */
public class CWSys {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that reads as not
        // connected.
        return info != null && info.isConnected();
    }

    public static long getSharedLong(String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(SnowballApplication.getAppContext()).getLong(key, defValue);
    }

    public static int getPxByDpi(Activity activity, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.0, which is
        // cast to 5.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The public pictures folder, made when missing.
     */
    public static String getSavePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The path is returned whatever mkdirs returns; it also returns false when the folder
        // already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
