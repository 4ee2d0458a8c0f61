/*
 * A lazily made singleton that keeps no fields. Every getter reads the current stored value,
 * through UserSettings or the "user_session" preferences, and every setter writes it back at once.
 * The account and filter values pass straight through to UserSettings, while the live-room values
 * are read here with fixed keys and defaults. Because nothing is cached, a value written by
 * another part of the app shows up on the next read.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.service.InfoService;

/**
 * The signed-in user as the newer screens read it: the account, location and people filter that
 * UserSettings stores, plus the live-room values (balance, danmaku count, verification, WeChat
 * binding, beautify switch) kept in the "user_session" preferences.
 */
public class UserSession {

    private static UserSession instance;

    private UserSession() {
    }

    /**
     * synchronized, so two threads calling this for the first time at once can't make two
     * instances.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        // Uses the application context, so no screen is held. Android caches the preferences
        // object, so fetching it on every call is cheap.
        return SnowballApplication.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private UserSettings getSettings() {
        return UserSettings.getInstance();
    }

    public long getUid() {
        return getSettings().getUserId();
    }

    /**
     * The same id as getUid, as the newer services send it.
     */
    public String getUserId() {
        // For example, a uid of 42 is sent as "42".
        return String.valueOf(getUid());
    }

    public String getToken() {
        return getSettings().getToken();
    }

    public String getUsername() {
        return getSettings().getUsername();
    }

    public String getNickname() {
        // Returns the username; no separate nickname is stored.
        return getUsername();
    }

    public String getAvatar() {
        return getSettings().getUserAvatar();
    }

    public int getVipStatus() {
        return getSettings().getVip();
    }

    public float getLatitude() {
        return getSettings().getLatitude();
    }

    public float getLongitude() {
        return getSettings().getLongitude();
    }

    public boolean isFilterEnabled() {
        return getSettings().isFilterOn();
    }

    public boolean isFilterOnline() {
        return getSettings().isFilterOnline();
    }

    public boolean[] getSexTypeFilter() {
        return getSettings().getSexType();
    }

    public boolean[] getBodyTypeFilter() {
        return getSettings().getBodyType();
    }

    public boolean[] getRelationshipFilter() {
        return getSettings().getRelationshipStatus();
    }

    public int getFilterMinAge() {
        return getSettings().getFilterMinAge();
    }

    public int getFilterMaxAge() {
        return getSettings().getFilterMaxAge();
    }

    public int getFilterMinHeight() {
        return getSettings().getFilterMinHeight();
    }

    public int getFilterMaxHeight() {
        return getSettings().getFilterMaxHeight();
    }

    public int getFilterMinWeight() {
        return getSettings().getFilterMinWeight();
    }

    public int getFilterMaxWeight() {
        return getSettings().getFilterMaxWeight();
    }

    public void setFilterEnabled(boolean enabled) {
        getSettings().setFilterOn(enabled);
    }

    public void setFilterOnline(boolean online) {
        getSettings().setFilterOnline(online);
    }

    public void setSexTypeFilter(boolean[] sexTypes) {
        getSettings().setSexType(sexTypes);
    }

    public void setBodyTypeFilter(boolean[] bodyTypes) {
        getSettings().setBodyType(bodyTypes);
    }

    public void setFilterAge(int min, int max) {
        // Each pair is written as two separate UserSettings values, min first.
        getSettings().setFilterMinAge(min);
        getSettings().setFilterMaxAge(max);
    }

    public void setFilterHeight(int min, int max) {
        getSettings().setFilterMinHeight(min);
        getSettings().setFilterMaxHeight(max);
    }

    public void setFilterWeight(int min, int max) {
        getSettings().setFilterMinWeight(min);
        getSettings().setFilterMaxWeight(max);
    }

    public String getBalance() {
        // Money is kept as a string, reading "0" until a balance is stored.
        return getPrefs().getString("balance", "0");
    }

    public void setBalance(String balance) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getBalance right after sees the new value.
        getPrefs().edit().putString("balance", balance).apply();
    }

    /**
     * Fetches the balance again in the background (InfoService); getBalance keeps the last known
     * value until then.
     */
    public void refreshBalance() {
        // Only starts the service and returns; it doesn't change the stored balance itself.
        InfoService.startGetBalance(SnowballApplication.getAppContext());
    }

    public void setDanmakuCount(String count) {
        getPrefs().edit().putString("danmaku_count", count).apply();
    }

    public String getDanmakuCount() {
        return getPrefs().getString("danmaku_count", "0");
    }

    public int getVerified() {
        // There is no setter here; the value is 0 until something else writes "verified" to these
        // preferences.
        return getPrefs().getInt("verified", 0);
    }

    public String getWeChatId() {
        return getPrefs().getString("wechat_id", "");
    }

    public boolean isBeautifyEnabled() {
        return getPrefs().getBoolean("beautify_enabled", false);
    }

    public void setBeautifyEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("beautify_enabled", enabled).apply();
    }

    public void setWeChatId(String weChatId) {
        getPrefs().edit().putString("wechat_id", weChatId).apply();
    }
}
