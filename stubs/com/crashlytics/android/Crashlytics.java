/*
 * Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: crash reporting is
 * off here, so logs and caught exceptions are dropped.
 */
package com.crashlytics.android;

public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
    }

    public static void logException(Throwable throwable) {
    }
}
