/*
 * Holds small cached values in one private preferences file, opened from the application context
 * on every call. Missing keys read as "" or 0, and writes go through apply, so they return before
 * the data reaches disk.
 */
package com.ixvono.android.snowball.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvono.android.snowball.SnowballApplication;

/**
 * Small key-value cache kept in a preferences file; writes are applied in the background. A value
 * put with a keep time also records when it was saved, under the key plus "_savedTime".
 */
public class AsyncKeyValueStore {

    private static AsyncKeyValueStore instance;

    /**
     * Lazily creates the single shared instance; synchronized so two threads can't create two.
     */
    public static synchronized AsyncKeyValueStore getInstance() {
        if (instance == null) {
            instance = new AsyncKeyValueStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return SnowballApplication.getAppContext().getSharedPreferences("key_value_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    /**
     * keepSeconds only decides whether the save time is stamped; its value is not stored, so
     * expiry has to be judged by the reader.
     */
    public void put(String key, String value, long keepSeconds) {
        SharedPreferences.Editor editor = prefs().edit().putString(key, value);
        if (keepSeconds > 0) {
            editor.putLong(key + "_savedTime", System.currentTimeMillis());
        }
        editor.apply();
    }

    public void clear() {
        // Removes every key in the file, save times included.
        prefs().edit().clear().apply();
    }
}
