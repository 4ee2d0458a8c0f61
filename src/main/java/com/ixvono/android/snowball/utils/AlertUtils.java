/*
 * Shows Toast messages and drops null or empty text, so callers can pass server messages
 * unchecked.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class AlertUtils {
	/**
	 * Toast Short
	 * */
	public static void alert(Context ctx, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast Long
	 * */
	public static void alertLong(Context ctx, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Toast with the given duration
	 * */
	public static void alertAtTime(Context ctx, String msg, int duration) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ctx, msg, duration).show();
		}
	}

	/**
	 * Toast show center
	 * */
	public static void toastInfo(Context ctx, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast toast = Toast.makeText(ctx, msg, 500);
			toast.setGravity(android.view.Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
