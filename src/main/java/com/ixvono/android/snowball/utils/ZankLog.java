/*
 * Wraps android.util.Log so each level writes under one shared tag only when LOGGABLE is set or
 * the tag is loggable at VERBOSE. Each message gets the thread id and the calling class and method
 * as a prefix. TAG, DEBUG and LOGGABLE are static and shared by all calls, and setTag recomputes
 * DEBUG for the new tag.
 */
package com.ixvono.android.snowball.utils;

import android.util.Log;

import java.util.Locale;

public class ZankLog {

	protected static String TAG = "ZankLog";
	/**
	 * Computed once at class load for the initial tag.
	 */
	public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
	public static boolean LOGGABLE = false;

	public static void setTag(final String tag) {
		// Logged before the switch, so this line still uses the old tag and old DEBUG value.
		d("Changing log tag to " + tag);
		TAG = tag;

		// Reinitialize the DEBUG "constant"
		DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
	}

	public static void setLoggable(boolean loggable) {
		ZankLog.LOGGABLE = loggable;
	}

	public static void v(String msg) {
		if (LOGGABLE || DEBUG) {
			Log.v(TAG, buildMessage(msg));
		}
	}

	public static void v(String msg, Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.v(TAG, buildMessage(msg), tr);
		}
	}

	public static void d(String msg) {
		if (LOGGABLE || DEBUG) {
			Log.d(TAG, buildMessage(msg));
		}
	}

	public static void d(String msg, Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.d(TAG, buildMessage(msg), tr);
		}
	}

	public static void i(String msg) {
		if (LOGGABLE || DEBUG) {
			Log.i(TAG, buildMessage(msg));
		}
	}

	public static void i(String msg, Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.i(TAG, buildMessage(msg), tr);
		}
	}

	public static void w(String msg) {
		if (LOGGABLE || DEBUG) {
			Log.w(TAG, buildMessage(msg));
		}
	}

	public static void w(String msg, Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.w(TAG, buildMessage(msg), tr);
		}
	}

	public static void w(Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.w(TAG, buildMessage(""), tr);
		}

	}

	public static void e(String msg) {
		if (LOGGABLE || DEBUG) {
			Log.e(TAG, buildMessage(msg));
		}
	}

	public static void e(String msg, Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.e(TAG, buildMessage(msg), tr);
		}
	}

	public static void wtf(String msg) {
		if (LOGGABLE || DEBUG) {
			Log.wtf(TAG, buildMessage(msg));
		}
	}

	public static void wtf(String msg, Throwable tr) {
		if (LOGGABLE || DEBUG) {
			Log.wtf(TAG, buildMessage(msg), tr);
		}
	}

	/**
	 * Formats the caller's provided message and prepends useful info like
	 * calling thread ID and method name.
	 */
	private static String buildMessage(String msg) {
		// Thread 12 calling from MainActivity.onCreate with "hi" gives "[12]
		// MainActivity.onCreate: hi".
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), getCaller(), msg);
	}

	/**
	 * @return The name of the class and method that called the log method
	 */
	public static String getCaller() {
		String caller = "<unknown>";
		// Walk up the stack looking for the first caller outside of ZankLog.
		// It will be at least two frames up, so start there.
		StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
		for (int i = 2; i < stackTrace.length; i++) {
			// Skipping every ZankLog frame lets calls routed through buildMessage and a level
			// method still report the outside caller.
			if (!stackTrace[i].getClassName().equals(ZankLog.class.getName())) {
				String callingClass = stackTrace[i].getClassName();
				// Drops the package, then any outer-class prefix, so com.a.Foo$Bar becomes Bar.
				callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
				callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

				caller = callingClass + "." + stackTrace[i].getMethodName();
				return caller;
			}
		}
		// Reached only when every frame from index 2 on belongs to ZankLog.
		return caller;
	}
}
