/*
 * Process-wide settings store in SharedPreferences, split over two files. "cookie" holds values
 * shared by every account on the device: current uid, auto-login, area code, location, app version
 * code and splash info. "cookie_<uid>" holds the signed-in user's profile, token, filters, drafts
 * and switches. init must run before any other call, because only it sets context and cookiePrefs.
 * Per-user accessors all go through getUserPrefs, which switches files when the current uid
 * changes, so setCurrentUid or saveLoginInfo decides where later writes land.
 */
package com.ixvono.android.snowball.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.bean.SplashBean;
import com.ixvono.android.snowball.bean.SubjectComposeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserSettings {

    private static UserSettings instance;

    protected Context context;
    protected SharedPreferences cookiePrefs;
    protected SharedPreferences userPrefs;

    /**
     * Fallbacks returned by getLatitude and getLongitude while no location is saved; they are
     * public and mutable, so changing them changes what those getters return.
     */
    public static float defaultLatitude = -1f;
    public static float defaultLongitude = -1f;

    public void init(Application application) {
        context = application;
        cookiePrefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; that instance still
     * needs init before use.
     */
    public static synchronized UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings();
        }
        return instance;
    }

    /**
     * Writes each flag into a JSON array; for example, {true, false} becomes "[true,false]".
     */
    private String encodeBooleanArray(boolean[] values) {
        JSONArray jsonArray = new JSONArray();
        for (boolean value : values) {
            jsonArray.put(value);
        }
        return jsonArray.toString();
    }

    /**
     * Reverses encodeBooleanArray. An empty or malformed string gives an empty array, and an entry
     * that is not a boolean becomes false.
     */
    private boolean[] decodeBooleanArray(String string) {
        try {
            JSONArray jsonArray = new JSONArray(string);
            boolean[] values = new boolean[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                values[i] = jsonArray.optBoolean(i, false);
            }
            return values;
        } catch (JSONException e) {
            // empty or malformed value
        }
        return new boolean[0];
    }

    private SharedPreferences getUserPrefs() {
        // String literals are interned, so this block and setCurrentUid lock the same object.
        synchronized ("current_uid") {
            // Reopens the file when none is cached or the cached file's user_id differs from the
            // current uid. For example, cookie_42 holding user_id 42 is reused while the uid is
            // "42", and after setCurrentUid("57") the store switches to cookie_57. A file without
            // user_id reads 0, so it matches only the uid "0".
            if(userPrefs == null || !getCurrentUid().equals(String.valueOf(userPrefs.getLong("user_id", 0)))) {
                String cookie_ = "cookie_" + getCurrentUid();
                userPrefs = context.getSharedPreferences(cookie_, Context.MODE_PRIVATE);
            }
        }
        return userPrefs;
    }

    public void setCurrentUid(String currentUid) {
        synchronized ("current_uid") {
            SharedPreferences cookiePrefs = this.cookiePrefs;
            // apply updates the in-memory values at once and writes to disk in the background, so
            // getCurrentUid sees the new uid right away.
            cookiePrefs.edit().putString("current_uid", currentUid).apply();
        }
    }

    public String getCurrentUid() {
        SharedPreferences cookiePrefs = this.cookiePrefs;
        // Returns "0" until a uid is set, which makes getUserPrefs use the file cookie_0.
        return cookiePrefs.getString("current_uid", "0");
    }

    public void setUserProvince(String userProvince) {
        getUserPrefs().edit().putString("user_province", userProvince).apply();
    }

    public String getUserProvince() {
        return getUserPrefs().getString("user_province", "");
    }

    public void setUserCity(String userCity) {
        getUserPrefs().edit().putString("user_city", userCity).apply();
    }

    public String getUserCity() {
        return getUserPrefs().getString("user_city", "");
    }

    /**
     * Auto-login values live in the shared cookie file, not per user, so every account on the
     * device sees the same ones.
     */
    public void setAutoLoginEnabled(boolean auto_login_enabled) {
        cookiePrefs.edit().putBoolean("auto_login_enabled", auto_login_enabled).apply();
    }

    public boolean isAutoLoginEnabled() {
        return cookiePrefs.getBoolean("auto_login_enabled", false);
    }

    public void setAutoLoginName(String auto_login_name) {
        cookiePrefs.edit().putString("auto_login_name", auto_login_name).apply();
    }

    public String getAutoLoginName() {
        return cookiePrefs.getString("auto_login_name", "");
    }

    public void setAutoLoginPwd(String auto_login_pwd) {
        cookiePrefs.edit().putString("auto_login_pwd", auto_login_pwd).apply();
    }

    public String getAutoLoginPwd() {
        return cookiePrefs.getString("auto_login_pwd", "");
    }

    public void setAreaCode(String areaCode) {
        cookiePrefs.edit().putString("areaCode", areaCode).apply();
    }

    public String getAreaCode() {
        return cookiePrefs.getString("areaCode", "");
    }

    public void setUsername(String username) {
        getUserPrefs().edit().putString("username", username).apply();
    }

    public String getUsername() {
        return getUserPrefs().getString("username", "");
    }

    public void setUserAvatar(String userAvatar) {
        getUserPrefs().edit().putString("user_avatar", userAvatar).apply();
    }

    public void setMsgAvatar(String msgAvatar) {
        getUserPrefs().edit().putString("msg_avatar", msgAvatar).apply();
    }

    public void setFansNum(String fansNum) {
        getUserPrefs().edit().putString("fans_num", fansNum).apply();
    }

    public void setVisitNum(String visitNum) {
        getUserPrefs().edit().putString("visit_num", visitNum).apply();
    }

    public void setFollowNum(String followNum) {
        getUserPrefs().edit().putString("follow_num", followNum).apply();
    }

    public String getUserAvatar() {
        return getUserPrefs().getString("user_avatar", "");
    }

    public String getMsgAvatar() {
        return getUserPrefs().getString("msg_avatar", "");
    }

    public String getFansNum() {
        return getUserPrefs().getString("fans_num", "");
    }

    public String getVisitNum() {
        return getUserPrefs().getString("visit_num", "");
    }

    public String getFollowNum() {
        return getUserPrefs().getString("follow_num", "");
    }

    /**
     * Written only by saveLoginInfo, so it is "" before the first login.
     */
    public String getToken() {
        return getUserPrefs().getString("token", "");
    }

    public String getUserEmail() {
        return getUserPrefs().getString("user_email", "");
    }

    /**
     * Stays 0 until saveLoginInfo writes the uid into this file.
     */
    public long getUserId() {
        return getUserPrefs().getLong("user_id", 0);
    }

    public void setAppVersionCode(int appVersion) {
        cookiePrefs.edit().putInt("app_version_code", appVersion).apply();
    }

    public String getPhone() {
        return getUserPrefs().getString("phone", "");
    }

    public void setViewGroupMessageTimestamp(long timestamp) {
        getUserPrefs().edit().putLong("viewGroupMessageTimestamp", timestamp).apply();
    }

    public long getViewGroupMessageTimestamp() {
        return getUserPrefs().getLong("viewGroupMessageTimestamp", 0);
    }

    public void setEmoticonPackages(String packages) {
        getUserPrefs().edit().putString("emoticonPackages", packages).apply();
    }

    public String getEmoticonPackages() {
        return getUserPrefs().getString("emoticonPackages", "");
    }

    public void setMsgSynced(boolean msgSynced) {
        getUserPrefs().edit().putBoolean("msgSynced", msgSynced).apply();
    }

    public boolean isMsgSynced() {
        return getUserPrefs().getBoolean("msgSynced", false);
    }

    public void setNoNotifyGroup(String strId) {
        getUserPrefs().edit().putString("rNoNotifyGroup", strId).apply();
    }

    public String getNoNotifyGroup() {
        return getUserPrefs().getString("rNoNotifyGroup", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void saveLocation(float latitude, float longitude) {
        // A coordinate of exactly 0 is treated as no fix, so nothing is saved and the earlier
        // values stay.
        if (latitude == 0 || longitude == 0) {
            Log.d("SettingUtils", "invalidate lat lng");
            return;
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        editor.putFloat("latitude", latitude);
        editor.putFloat("longitude", longitude);
        editor.apply();
    }

    public float getLongitude() {
        // Returns defaultLongitude, -1 unless changed, until saveLocation stores a value.
        return cookiePrefs.getFloat("longitude", defaultLongitude);
    }

    public float getLatitude() {
        return cookiePrefs.getFloat("latitude", defaultLatitude);
    }

    public int getVip() {
        return getUserPrefs().getInt("vip", 0);
    }

    public void setFilterMinAge(int age) {
        getUserPrefs().edit().putInt("filter_minage", age).apply();
    }

    public int getFilterMinAge() {
        return getUserPrefs().getInt("filter_minage", 0);
    }

    public void setFilterMaxAge(int age) {
        getUserPrefs().edit().putInt("filter_maxage", age).apply();
    }

    public int getFilterMaxAge() {
        return getUserPrefs().getInt("filter_maxage", 0);
    }

    public void setFilterMinHeight(int height) {
        getUserPrefs().edit().putInt("filter_minheight", height).apply();
    }

    public int getFilterMinHeight() {
        return getUserPrefs().getInt("filter_minheight", 0);
    }

    public void setFilterMaxHeight(int height) {
        getUserPrefs().edit().putInt("filter_maxheight", height).apply();
    }

    public int getFilterMaxHeight() {
        return getUserPrefs().getInt("filter_maxheight", 0);
    }

    public void setFilterMinWeight(int weight) {
        getUserPrefs().edit().putInt("filter_minweight", weight).apply();
    }

    public int getFilterMinWeight() {
        return getUserPrefs().getInt("filter_minweight", 0);
    }

    public void setFilterMaxWeight(int weight) {
        getUserPrefs().edit().putInt("filter_maxweight", weight).apply();
    }

    public int getFilterMaxWeight() {
        return getUserPrefs().getInt("filter_maxweight", 0);
    }

    public void setSexType(boolean[] sexType) {
        // Stored as JSON text through encodeBooleanArray; an empty array is saved as "[]".
        getUserPrefs().edit().putString("sex_type", encodeBooleanArray(sexType)).apply();
    }

    public boolean[] getSexType() {
        // Unset reads as "", which decodes to an empty array.
        return decodeBooleanArray(getUserPrefs().getString("sex_type", ""));
    }

    public List<String> getSelectedSexTypes() {
        boolean[] sexType = getSexType();
        String[] sexTypeItem = context.getResources().getStringArray(R.array.sex_type_item);
        List<String> list = new ArrayList<>();
        // Walks only up to the shorter of the stored flags and the resource items, pairing flag i
        // with item i without overrunning either array. For example, flags [true, false, true]
        // with two items yield only item 0.
        for (int i = 0, size = sexType.length < sexTypeItem.length ? sexType.length : sexTypeItem.length; i < size; i++) {
            if (sexType[i]) {
                list.add(sexTypeItem[i]);
            }
        }
        return list;
    }

    public void setFilterOnline(boolean isOnline) {
        getUserPrefs().edit().putBoolean("filter_online", isOnline).apply();
    }

    public boolean isFilterOnline() {
        return getUserPrefs().getBoolean("filter_online", false);
    }

    public void setFilterOn(boolean filterOn) {
        getUserPrefs().edit().putBoolean("filter_on", filterOn).apply();
    }

    public boolean isFilterOn() {
        // Defaults to on when never set.
        return getUserPrefs().getBoolean("filter_on", true);
    }

    public void setBodyType(boolean[] bodyType) {
        getUserPrefs().edit().putString("body_type", encodeBooleanArray(bodyType)).apply();
    }

    public boolean[] getBodyType() {
        return decodeBooleanArray(getUserPrefs().getString("body_type", ""));
    }

    public List<String> getSelectedBodyTypes() {
        boolean[] bodyType = getBodyType();
        String[] bodyTypeItem = context.getResources().getStringArray(R.array.body_type_item);
        List<String> list = new ArrayList<>();
        // Same pairing of flag i with item i as getSelectedSexTypes.
        for (int i = 0, size = bodyType.length < bodyTypeItem.length ? bodyType.length : bodyTypeItem.length; i < size; i++) {
            if (bodyType[i]) {
                list.add(bodyTypeItem[i]);
            }
        }
        return list;
    }

    public boolean[] getRelationshipStatus() {
        // Decoded like getSexType; empty when nothing is stored.
        return decodeBooleanArray(getUserPrefs().getString("relationship_status", ""));
    }

    public List<String> getSelectedRelationshipStatuses() {
        boolean[] relationshipStatus = getRelationshipStatus();
        String[] relationshipStatusItem = context.getResources().getStringArray(R.array.relationship_status_item);
        List<String> list = new ArrayList<>();
        for (int i = 0, size = relationshipStatus.length < relationshipStatusItem.length ? relationshipStatus.length : relationshipStatusItem.length; i < size; i++) {
            if (relationshipStatus[i]) {
                list.add(relationshipStatusItem[i]);
            }
        }
        return list;
    }

    public int getFilterDateType() {
        return getUserPrefs().getInt("filter_date_type", 0);
    }

    public String getFilterDateOrderBy() {
        // Defaults to ordering by "starttime".
        return getUserPrefs().getString("filter_date_orderby", "starttime");
    }

    public long getFilterDateTime() {
        return getUserPrefs().getLong("filter_date_time", 0L);
    }

    public String getFilterDateProvince() {
        // With no stored date-filter province, this falls back to the user's own province, read
        // anew on each call.
        return getUserPrefs().getString("filter_date_province", getUserProvince());
    }

    public String getFilterDateCity() {
        return getUserPrefs().getString("filter_date_city", getUserCity());
    }

    public void setSplashInfo(SplashBean bean) {
        // Serialised as JSON into the shared file, so one splash setting serves every account.
        String splashInfo = GsonUtils.getGson().toJson(bean);
        cookiePrefs.edit().putString("splash_info", splashInfo).apply();
    }

    public SplashBean getSplashInfo() {
        String splashInfo = cookiePrefs.getString("splash_info", "");
        // With nothing saved, the empty string is handed to the parser.
        return GsonUtils.getGson().fromJson(splashInfo, SplashBean.class);
    }

    public int getAppVersionCode() {
        // -1 means the value was never written here. The older "system" file's app_version is then
        // tried and copied across, so the next call finds it directly. The result stays -1 when
        // neither file has it.
        int version = cookiePrefs.getInt("app_version_code", -1);
        if (version == -1) {
            version = context.getSharedPreferences("system", Context.MODE_PRIVATE).getInt("app_version", -1);
            if (version != -1) {
                setAppVersionCode(version);
            }
        }
        return version;
    }

    public void saveLoginInfo(AccountDO accountDO, String areaCode) {
        // Must run first so that getUserPrefs below opens this user's file; otherwise the login
        // would be written into the previous user's file.
        setCurrentUid(String.valueOf(accountDO.getUid()));
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putInt("vip", accountDO.getVip());
        editor.putString("token", accountDO.getAuthToken());
        long lastUpdateTokenTime = System.currentTimeMillis() / 1000;//当前时间-单位是秒
        // Stores when the token expires, in seconds; for example, now = 5,000 s and a TTL of 3,600
        // give 8,600.
        editor.putLong("token_update_time", lastUpdateTokenTime + accountDO.getTokenTTL());
        editor.putString("user_email", accountDO.getEmail());
        // Writing user_id makes this file match the current uid, so getUserPrefs keeps reusing it.
        editor.putLong("user_id", accountDO.getUid());
        editor.putString("username", accountDO.getUsername());
        editor.putString("user_province", accountDO.getProvince());
        editor.putString("user_city", accountDO.getCity());
        editor.putString("user_avatar", accountDO.getAvatar());
        editor.putString("msg_avatar", accountDO.getMsgAvatar());
        editor.putString("fans_num", accountDO.getFansNum());
        editor.putString("visit_num", accountDO.getVisitNum());
        editor.putString("follow_num", accountDO.getFollowNum());
        editor.putString("areaCode", areaCode);
        editor.putString("phone", accountDO.getPhone());
        // One apply commits all these fields together.
        editor.apply();
        // the old generation's screens read the user from SnowballAppSettings
        SnowballAppSettings old = SnowballAppSettings.getInstance(context);
        old.setUserId(accountDO.getUid());
        old.setToken(accountDO.getAuthToken());
        old.setUserName(accountDO.getUsername());
        old.setUserAvatar(accountDO.getAvatar());
    }

    public void saveAccountInfo(AccountDO accountDO) {
        // Unlike saveLoginInfo, this leaves the uid, token and token time alone. A text field is
        // overwritten only when the new value is non-empty, while vip is always written.
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putInt("vip", accountDO.getVip());
        if (!TextUtils.isEmpty(accountDO.getEmail())) {
            editor.putString("user_email", accountDO.getEmail());
        }
        if (!TextUtils.isEmpty(accountDO.getUsername())) {
            editor.putString("username", accountDO.getUsername());
        }
        if (!TextUtils.isEmpty(accountDO.getProvince())) {
            editor.putString("user_province", accountDO.getProvince());
        }
        if (!TextUtils.isEmpty(accountDO.getCity())) {
            editor.putString("user_city", accountDO.getCity());
        }
        if (!TextUtils.isEmpty(accountDO.getAvatar())) {
            editor.putString("user_avatar", accountDO.getAvatar());
        }
        if (!TextUtils.isEmpty(accountDO.getMsgAvatar())) {
            editor.putString("msg_avatar", accountDO.getMsgAvatar());
        }
        if (!TextUtils.isEmpty(accountDO.getFansNum())) {
            editor.putString("fans_num", accountDO.getFansNum());
        }
        if (!TextUtils.isEmpty(accountDO.getVisitNum())) {
            editor.putString("visit_num", accountDO.getVisitNum());
        }
        if (!TextUtils.isEmpty(accountDO.getFollowNum())) {
            editor.putString("follow_num", accountDO.getFollowNum());
        }
        if (!TextUtils.isEmpty(accountDO.getPhone())) {
            editor.putString("phone", accountDO.getPhone());
        }
        editor.apply();
    }

    public void saveSubjectDraft(SubjectComposeBean composeBean) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        // A null draft blanks the title and text and sets the image count to 0; stored
        // subjectImage_ keys remain but are no longer read.
        if (composeBean == null) {
            editor.putString("subjectTitle", "")
                    .putString("subjectDescription", "")
                    .putInt("subjectSelectedImageCount", 0)
                    .apply();
        } else {
            editor.putString("subjectTitle", composeBean.getTitle());
            editor.putString("subjectDescription", composeBean.getDescription());
            // Paths are stored as subjectImage_0 to subjectImage_(n-1), with n the count that
            // getSubjectDraft reads back.
            if (composeBean.getSelectedImages() != null && composeBean.getSelectedImages().length > 0) {
                editor.putInt("subjectSelectedImageCount", composeBean.getSelectedImages().length);
                int count = 0;
                for (String path : composeBean.getSelectedImages()) {
                    editor.putString("subjectImage_" + count, path);
                    count++;
                }
            }
            editor.apply();
        }
    }

    /**
     * The post saved by saveSubjectDraft, or null when there is none (no title and no text).
     */
    public SubjectComposeBean getSubjectDraft() {
        SharedPreferences prefs = getUserPrefs();
        SubjectComposeBean draft = new SubjectComposeBean();
        draft.setTitle(prefs.getString("subjectTitle", ""));
        draft.setDescription(prefs.getString("subjectDescription", ""));
        // The stored count sizes the array, and a missing path key reads as "".
        String[] images = new String[prefs.getInt("subjectSelectedImageCount", 0)];
        for (int i = 0; i < images.length; i++) {
            images[i] = prefs.getString("subjectImage_" + i, "");
        }
        draft.setSelectedImages(images);
        return TextUtils.isEmpty(draft.getTitle()) && TextUtils.isEmpty(draft.getDescription()) ? null : draft;
    }

    public void setGesturePwd(String pwd) {
        getUserPrefs().edit().putString("GUE_PWD", pwd).apply();
    }

    /**
     * One key per category, "packId" followed by catId; for example, catId "3" uses "packId3".
     */
    public void setPackId(String catId, String packId) {
        getUserPrefs().edit().putString("packId" + catId, packId).apply();
    }

    public String getPackId(String catId) {
        return getUserPrefs().getString("packId" + catId, "");
    }

    public void setInputLock(boolean lock) {
        getUserPrefs().edit().putBoolean("input_lock", lock).apply();
    }

    public boolean isInputLock() {
        return getUserPrefs().getBoolean("input_lock", false);
    }

    public void setKeyMsgSound(boolean key) {
        getUserPrefs().edit().putBoolean("key_msg_sound", key).apply();
    }

    public boolean isKeyMsgSound() {
        // Sound, vibration and notification default to on, and the speaker defaults to off.
        return getUserPrefs().getBoolean("key_msg_sound", true);
    }

    public void setKeyMsgVibrate(boolean key) {
        getUserPrefs().edit().putBoolean("key_msg_vibrate", key).apply();
    }

    public boolean isKeyMsgVibrate() {
        return getUserPrefs().getBoolean("key_msg_vibrate", true);
    }

    public void setKeyMsgSpeaker(boolean key) {
        getUserPrefs().edit().putBoolean("key_msg_speaker", key).apply();
    }

    public boolean isKeyMsgSpeaker() {
        return getUserPrefs().getBoolean("key_msg_speaker", false);
    }

    public void setKeyMsgNotification(boolean key) {
        getUserPrefs().edit().putBoolean("key_msg_notification", key).apply();
    }

    public boolean isKeyMsgNotification() {
        return getUserPrefs().getBoolean("key_msg_notification", true);
    }

    public boolean isNeedShowRecommendCircle() {
        return getUserPrefs().getBoolean("need_show_recommend_circle", false);
    }

    public void setNeedShowRecommendCircle(boolean state) {
        getUserPrefs().edit().putBoolean("need_show_recommend_circle", state).apply();
    }

    public boolean isNeedShowCircleInHere() {
        // Defaults to true, unlike isNeedShowRecommendCircle.
        return getUserPrefs().getBoolean("need_show_circle_in_here", true);
    }

    public void setNeedShowCircleInHere(boolean state) {
        getUserPrefs().edit().putBoolean("need_show_circle_in_here", state).apply();
    }

    public void setNewUser(boolean newUser) {
        getUserPrefs().edit().putBoolean("new_user", newUser).apply();
    }

    /**
     * Turns the lock off by clearing its checked flag, the gesture password and the input lock,
     * all in the current user's file.
     */
    public void clearLock() {
        setLockChecked(false);
        setGesturePwd("");
        setInputLock(false);
    }

    public void setLockChecked(boolean lockChecked) {
        getUserPrefs().edit().putBoolean("lock_checked", lockChecked).apply();
    }

    public boolean isLockChecked() {
        return getUserPrefs().getBoolean("lock_checked", false);
    }

    public void setNearbyModeList(boolean nearbyModeList) {
        getUserPrefs().edit().putBoolean("nearby_mode_list", nearbyModeList).apply();
    }

    public boolean isNearbyModeList() {
        return getUserPrefs().getBoolean("nearby_mode_list", false);
    }

    public String getGesturePwd() {
        return getUserPrefs().getString("GUE_PWD", "");
    }

    public long getTokenUpdateTime() {
        // Token expiry written by saveLoginInfo, in seconds; 0 before any login.
        return getUserPrefs().getLong("token_update_time", 0);
    }
}
