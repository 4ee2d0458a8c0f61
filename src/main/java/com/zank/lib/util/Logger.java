/*
 * Thin static wrappers over android.util.Log, one priority per method: debug, info, verbose for
 * log, warn and error. The short forms d, w and e always use the fixed tag.
 */
package com.zank.lib.util;

import android.util.Log;

/**
 * Static logging through android.util.Log. The forms without a tag log under "zank".
 */
public class Logger {

    private static final String TAG = "zank";

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * log writes at verbose, the lowest priority, not at debug.
     */
    public static void log(String tag, String message) {
        Log.v(tag, message);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
