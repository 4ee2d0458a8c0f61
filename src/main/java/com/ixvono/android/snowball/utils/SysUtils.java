package com.ixvono.android.snowball.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process-wide helpers: the lock that keeps the session database calls one at a time, and whether
 * the app is the one in front.
 */
public class SysUtils {

    /**
     * A single shared monitor for synchronized blocks; because it is static and final, every
     * caller locks the same instance.
     */
    public static final Object object = new Object();

    /**
     * True when the top activity of the front task belongs to this app.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is asked for, and its top activity's package is compared with this
        // app's.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }
}
