/*
 * Keeps one user's notification options in memory in a NotificationPrefs object and stores them in
 * a SharedPreferences file named after that user's id. loadNotificationSetting must run before any
 * setter, since the setters write through preferences, which is null until then. Each setter
 * updates the memory copy first and then commits to disk synchronously.
 */
package com.ixvono.android.snowball;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationSetting {
	/**
	 * Quiet hours start at 22 and end at 8, so the span runs past midnight.
	 */
	public static final int NO_DISTURB_TIME_START = 22;
	public static final int NO_DISTURB_TIME_END = 8;

	private Context context;
	private static NotificationSetting instance;
	private NotificationPrefs prefs;
	private SharedPreferences preferences;

	private NotificationSetting(Context context) {
		this.context = context;
		prefs = new NotificationPrefs(this);
	}

	/**
	 * The singleton keeps the first Context it is given; later calls ignore their argument.
	 */
	public static synchronized NotificationSetting getInstance(Context context) {
		if (instance == null)
			instance = new NotificationSetting(context);
		return instance;
	}

	public void loadNotificationSetting(long uid) {
		// The file name is built from the user id, so id 42 reads "42_ns"; mode 0 keeps it
		// private. Calling this again with another id switches every later setter to that user's
		// file.
		preferences = context.getSharedPreferences(uid + "_ns", 0);
		prefs.receiveNotification = preferences.getBoolean("receive_notification", true);
		prefs.noNotificationDetailInfo = preferences.getBoolean("no_notification_detail_info", false);
		prefs.sound = preferences.getBoolean("sound", true);
		prefs.vibrate = preferences.getBoolean("vibrate", false);
		prefs.noDisturbMode = preferences.getBoolean("no_disturb_mode", false);
		// The stored text is normalised, so anything other than keep or kill loads as "ask".
		prefs.keepAfterExit = checkNotifyAfterExitVal(preferences.getString("keep_after_exit", "ask"));
	}

	public void resetNotificationSetting() {
		prefs.reset();
	}

	public boolean isReceiveNotification() {
		return prefs.receiveNotification;
	}

	public void setReceiveNotification(boolean on) {
		prefs.receiveNotification = on;
		preferences.edit().putBoolean("receive_notification", on).commit();
	}

	public boolean isNoNotificationDetailInfo() {
		return prefs.noNotificationDetailInfo;
	}

	public void setNoNotificationDetailInfo(boolean on) {
		prefs.noNotificationDetailInfo = on;
		preferences.edit().putBoolean("no_notification_detail_info", on)
				.commit();
	}

	public boolean isExistSound() {
		return prefs.sound;
	}

	public void setExistSound(boolean on) {
		prefs.sound = on;
		preferences.edit().putBoolean("sound", on).commit();
	}

	public boolean isExistVibrate() {
		return prefs.vibrate;
	}

	public void setExistVibrate(boolean on) {
		prefs.vibrate = on;
		preferences.edit().putBoolean("vibrate", on).commit();
	}

	public boolean isNoDisturbMode() {
		return prefs.noDisturbMode;
	}

	public void setNoDisturbMode(boolean on) {
		prefs.noDisturbMode = on;
		preferences.edit().putBoolean("no_disturb_mode", on).commit();
	}

	public String notifyAfterExit() {
		return checkNotifyAfterExitVal(prefs.keepAfterExit);
	}

	public void setNotifyAfterExit(String val) {
		val = checkNotifyAfterExitVal(val);
		prefs.keepAfterExit = val;
		preferences.edit().putString("keep_after_exit", val).commit();
	}

	/**
	 * Returns "keep" or "kill" as given, case included, so "KEEP" stays "KEEP". Anything else,
	 * null included, becomes "ask", because equalsIgnoreCase(null) is false.
	 */
	public static String checkNotifyAfterExitVal(String val) {
		String returnVal = val;
		if (!"keep".equalsIgnoreCase(val) && !"kill".equalsIgnoreCase(val)) {
			returnVal = "ask";
		}
		return returnVal;
	}

}
