/*
 * Wraps four private SharedPreferences files, each opened once in the constructor. "system" holds
 * app flags, the last update time and the version code. "cookie" is a general key/value store,
 * "GUE_PWD" holds lock flags and a string, and "list" is opened and left to subclasses. Every
 * write calls commit(), which writes synchronously; the typed setters drop its boolean result,
 * while the cookie store methods return it. Readers supply a default (false, 0, "" or null) when a
 * key is absent.
 */
package com.baidu.android.benben;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * equals ApplicationContext
 * 
 */
public abstract class DroidAppContext {
    protected Context context;
    protected SharedPreferences system;
    protected SharedPreferences cookie;
    protected SharedPreferences list;
    protected SharedPreferences lock;

    /**
     * The context must be non-null. MODE_PRIVATE keeps these files readable only by this app, and
     * the four handles are reused by every later call.
     */
    public DroidAppContext(Context context) {
	this.context = context;
	this.system = this.context.getSharedPreferences("system",
	        Activity.MODE_PRIVATE);
	this.cookie = this.context.getSharedPreferences("cookie",
	        Activity.MODE_PRIVATE);
	this.list = this.context.getSharedPreferences("list",
	        Activity.MODE_PRIVATE);
	this.lock = this.context.getSharedPreferences("GUE_PWD",
	        Activity.MODE_PRIVATE);
    }
    /**
     * app是否在运行
     * 
     * @param running
     */
    public void setAppRunning(boolean running) {
	// commit() blocks the calling thread until the value is written to disk.
	system.edit().putBoolean("app_running", running).commit();
    }

    public boolean getAppRunning() {
	return system.getBoolean("app_running", false);
    }
    /**
     * 记录上次更新的时间
     * @param t
     */
    public void setLastUpdate(long t) {
	system.edit().putLong("app_last_update", t).commit();
    }

    public long getLastUpdate() {
	return system.getLong("app_last_update", 0);
    }

    public void setInput_lock(boolean islock) {
	lock.edit().putBoolean("input_lock", islock).commit();
    }

    public boolean getInput_lock() {
	return lock.getBoolean("input_lock", false);
    }

    public void setLock_checked(boolean lock_checked) {
	lock.edit().putBoolean("lock_checked", lock_checked).commit();
    }

    public boolean getLock_checked() {
	return lock.getBoolean("lock_checked", false);
    }

    public void setCancel(boolean cancel) {
	lock.edit().putBoolean("cancel", cancel).commit();
    }

    public boolean getCancel() {
	return lock.getBoolean("cancel", false);
    }

    public void setGUE_PWD(String gue_pwd) {
	lock.edit().putString("GUE_PWD", gue_pwd).commit();
    }

    public String getGUE_PWD() {
	// A missing key yields an empty string, not null.
	return lock.getString("GUE_PWD", "");
    }

    public void setIS_SET_FIRST(boolean isSetFirst) {
	lock.edit().putBoolean("IS_SET_FIRST", isSetFirst).commit();
    }

    public boolean getIS_SET_FIRST() {
	return lock.getBoolean("IS_SET_FIRST", false);
    }

    /**
     * Empties the whole GUE_PWD file, so input_lock, lock_checked, cancel, GUE_PWD and
     * IS_SET_FIRST all fall back to their defaults.
     */
    public void lockClear() {
	lock.edit().clear().commit();
    }

    public void setVersionCode(int code) {
	system.edit().putInt("app_version", code).commit();
    }

    /**
     * The value is stored as an int and widened to long on return.
     */
    public long getVersionCode() {
	return system.getInt("app_version", 0);
    }
    
    /**
     * 清除存储
     * 
     * @return
     */
    public boolean clearStore() {
	// Only the cookie file is emptied; the system and lock values survive.
	return cookie.edit().clear().commit();
    }
    
    /**
     * 删除
     * 
     * @param key
     * @return
     */
    public boolean removeStore(String key) {
	return cookie.edit().remove(key).commit();
    }
    /**
     * 保存整数形
     * @param key
     * @param value
     * @return
     */
    public boolean saveStore(String key, int value) {
	// All saveStore overloads share one key space, so a later save of another type replaces the
	// value. For example, saveStore("n", 5) followed by getLong("n") throws ClassCastException.
	return cookie.edit().putInt(key, value).commit();
    }
    /**
     * 保存long型
     * @param key
     * @param value
     * @return
     */
    public boolean saveStore(String key, long value) {
	return cookie.edit().putLong(key, value).commit();
    }
    /**
     * 保存String 型
     * @param key
     * @param value
     * @return
     */
    public boolean saveStore(String key, String value) {
	return cookie.edit().putString(key, value).commit();
    }

    public String getString(String key) {
	// Returns null when the key is absent, whereas getInt and getLong return 0, so those two
	// cannot tell an absent key from a stored zero.
	return cookie.getString(key, null);
    }
    /**
     * 取字符串型 去除其左右的空白
     * @param key
     * @return
     */
    public String getTrimString(String key) {
	String value = getString(key);
	// For example, " abc " becomes "abc", and an absent key still gives null.
	return value != null ? value.trim() : null;
    }

    public int getInt(String key) {
	return cookie.getInt(key, 0);
    }

    public long getLong(String key) {
	return cookie.getLong(key, 0);
    }
}
