package com.ixvono.android.snowball.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Static logging helpers that prefix each message with the current thread id and the calling
 * class and method.
 */
public class LogUtils {

    // private constants
    protected static String TAG = "ZankLog";

    /**
     * Evaluated once when the class loads; only setTag recomputes it, so a log level changed
     * through system properties later is not picked up.
     */
    public static boolean loggable = Log.isLoggable(TAG, Log.VERBOSE);
    /*
     * Use this flag when you want to enable log even when the tag is not loggable
     */
    public static boolean forceLog = false;

    /**
     * Returns "Class.method" of the first stack frame outside LogUtils, with package and
     * outer-class prefixes removed, e.g. "com.x.Outer$Inner" in run gives "Inner.run". Returns
     * "<unknown>" if no such frame exists.
     */
    public static String getCallerTag() {
        String tag;
        StackTraceElement[] traces;
        traces = new Throwable().fillInStackTrace().getStackTrace();
        tag = "<unknown>";
        // Starting at 2 skips this method's own frame and its immediate caller.
        for (int i = 2; i < traces.length; i++) {
            if (!traces[i].getClassName().equals(LogUtils.class.getName())) {
                tag = traces[i].getClassName();
                int pos = tag.lastIndexOf('.');
                tag = tag.substring(pos + 1);
                pos = tag.lastIndexOf('$');
                tag = tag.substring(pos + 1);
                tag = tag + "." + traces[i].getMethodName();
                break;
            }
        }

        return tag;
    }

    /**
     * Change the log tag.
     * 
     * @param tag
     *            the log tag
     */
    public static void setTag(String tag) {
        // This message goes out under the old tag and the old loggable flag.
        logDebug("Changing log tag to " + tag);
        TAG = tag;

        // Reprocess once the tag has been set
        loggable = Log.isLoggable(TAG, Log.VERBOSE);
    }

    /**
     * Default is false, but you can switch on and off the logs on run-time by calling this method when the application is in debugging.
     * 
     * @param force
     *            whether to log regardless of the tag's log level
     */
    public static void setForceLog(boolean force) {
        forceLog = force;
    }

    /**
     * Log a message at the DEBUG level.
     * 
     * @param message
     *            the log message
     */
    public static void logDebug(String message) {
        // forceLog bypasses the tag's level check entirely.
        if (forceLog || loggable) {
            Log.d(TAG, formatMessage(message));
        }
    }

    public static void logError(String message, Throwable e) {
        if (forceLog || loggable) {
            Log.e(TAG, formatMessage(message), e);
        }
    }

    public static void logErrorMessage(String message) {
        if (forceLog || loggable) {
            Log.e(TAG, formatMessage(message));
        }
    }

    public static void log(String message) {
        logDebug(message);
    }

    public static void debug(String message) {
        logDebug(message);
    }

    public static void info(String message) {
        if (forceLog || loggable) {
            Log.i(TAG, formatMessage(message));
        }
    }

    public static void error(String message) {
        logErrorMessage(message);
    }

    public static void error(String message, Throwable e) {
        logError(message, e);
    }

    public static void exception(String message, Throwable e) {
        logError(message, e);
    }

    private static String formatMessage(String message) {
        long id = Thread.currentThread().getId();
        // Locale.US keeps the thread id in ASCII digits whatever the device locale.
        return String.format(Locale.US, "[%d] %s: %s", id, getCallerTag(), message);
    }
}
