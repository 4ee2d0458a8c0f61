/*
 * Static helper that passes a Context and an event name straight to MobclickAgent.onEvent.
 */
package com.ixvono.android.snowball.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventLogger {

	/**
	 * Has no checks of its own, so what happens on a null context or event is up to MobclickAgent.
	 */
	public static void logEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}
}
