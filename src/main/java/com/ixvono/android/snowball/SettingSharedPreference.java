/*
 * Stores string key/value pairs in one SharedPreferences file, opened on first use, and parses a
 * stored cookie string of "&"-separated name=value pairs into a map. Each read or write first
 * opens the file if it is not open yet.
 */
package com.ixvono.android.snowball;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 保存cookies
 */

public class SettingSharedPreference {
	private static SettingSharedPreference instance;

	private SharedPreferences sharedPreferences;

	private Context context;

	/**
	 * Each call replaces the stored context with the newest one, but once the SharedPreferences
	 * has been opened, it stays in use.
	 */
	public static SettingSharedPreference getSharedPreferenceUtils(Context context) {

		if (instance == null)
			instance = new SettingSharedPreference();
		instance.context = context;
		return instance;

	}

	public void addCookie(String key, String value) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences("ZANK_MOBILE_SHARE", Context.MODE_APPEND);
		}
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();

	}

	public String getCookie(String key) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences("ZANK_MOBILE_SHARE", Context.MODE_APPEND);
		}
		// A missing key gives "", which the parsers below test for.
		return sharedPreferences.getString(key, "");
	}

	public Map<String, String> getSLinkdataCookie() {
		Map<String, String> map = new HashMap<String, String>();
		String cookie = getCookie("COOKIE_S_LINKDATA");
		if (!"".equals(cookie)) {
			// "a=1&b=&c" gives {a=1, b="", c=""}: split drops a trailing empty part, so "b=" gives
			// one element. A value with its own "=" is cut short, so "t=x=y" stores "x".
			String[] string = cookie.split("&");
			for (String str : string) {
				String[] values = str.split("=");
				String value = values.length < 2 ? "" : values[1];
				map.put(values[0], value);
			}
		}
		return map;
	}

	public Map<String, String> getSLinkdataCookie(String zankCookie) {
		Map<String, String> map = new HashMap<String, String>();
		// Unlike the method above, empty parts are skipped, so an empty cookie or "a=1&&b=2" adds
		// no "" key.
		String[] string = getCookie(zankCookie).split("&");
		for (String str : string) {
			if(!TextUtils.isEmpty(str)){
			String[] values = str.split("=");
			String value = values.length < 2 ? "" : values[1];
			map.put(values[0], value);
			}
		}
		return map;
	}

	public boolean addCookies(Map<String, String> cookies) {
		// A null map writes nothing and returns false.
		if (cookies == null) {
			return false;
		}
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences("ZANK_MOBILE_SHARE", Context.MODE_APPEND);
		}
		Editor editor = sharedPreferences.edit();
		Set<Entry<String, String>> entrys = cookies.entrySet();
		for (Entry<String, String> entry : entrys) {
			// String.valueOf turns a null value into the text "null".
			editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
		}
		editor.commit();
		return true;
	}

}
