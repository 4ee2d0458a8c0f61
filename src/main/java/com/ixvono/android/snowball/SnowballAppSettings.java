/*
 * Stores the app's session, profile, location, search filters and UI flags as key-value pairs in
 * three inherited stores, system, list and cookie, with a getter and setter for each key. Callers
 * normally reach it through getInstance, which lazily creates one instance and keeps it until
 * cleanSnowballAppSettings drops it. Every setter writes through the store's editor and commits
 * right away, so the next getter sees the value. Multi-choice filters are saved as JSON arrays of
 * booleans and mapped back to display strings by index against string-array resources. Timestamp
 * helpers compare a stored time against a ten-minute interval to decide whether a cached list
 * needs refreshing.
 */
package com.ixvono.android.snowball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.android.benben.DroidAppContext;
import com.baidu.xf.android.widget.upgrade.util.ApkInfoHelper;
import com.ixvono.android.snowball.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Inherits from DroidAppContext the context field and the system, list and cookie stores that the
 * accessors below read and write.
 */
public class SnowballAppSettings extends DroidAppContext {
	/**
	 * Returned by getLatitude and getLongitude when no coordinate has been stored; -1 differs from
	 * the 0 that setLocation refuses to save.
	 */
	public static float INVALID_LATITUDE = -1.0f;
	public static float INVALID_LONGTITUDE = -1.0f;
	/**
	 * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), the minimum age at which the three
	 * isXxxNeedUpdate checks report that a refresh is due.
	 */
	private static final Long updateInterval = (long) (10 * 60 * 1000);

	/**
	 * Cached by getInstance and reset to null by cleanSnowballAppSettings.
	 */
	private static SnowballAppSettings instance;
	private String soundSettingKey = "key_setting_sound";
	private String vibrateSettingKey = "key_setting_vibrate";

	/**
	 * Synchronized so two threads racing on the first call cannot both construct an instance; the
	 * context argument only matters on that first call, and later calls return the cached object
	 * whatever context they pass.
	 */
	public static synchronized SnowballAppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new SnowballAppSettings(context);
		}
		return instance;
	}

	/**
	 * The next getInstance call builds a new instance from the context it is given; references
	 * already handed out stay usable.
	 */
	public static synchronized void cleanSnowballAppSettings() {
		instance = null;
	}

	public SnowballAppSettings(Context context) {
		super(context);
	}

	/**
	 * Kept in the system store rather than cookie, so clearCookies does not reset it.
	 */
	public void setAppGuide(boolean flag) {
		system.edit().putBoolean("app_guide", flag).commit();
	}
        
        /**
         * The only key held in the list store.
         */
        public void setAppIsList(boolean flag) {
		list.edit().putBoolean("app_is_list", flag).commit();
	}
        
        public boolean getAppIsList() {
		return list.getBoolean("app_is_list", false);
	}

	/**
	 * Defaults to true, so the guide counts as pending until setAppGuide(false) is called.
	 */
	public boolean getAppGuide() {
		return system.getBoolean("app_guide", true);
	}

	/**
	 * Returns 0 when no splash start time has been stored.
	 */
	public long getSplashStartTime() {
		return system.getLong("splash_starttime", 0l);
	}

	public void setSplashStartTime(long t) {
		system.edit().putLong("splash_starttime", t).commit();
	}

	public long getSplashEndTime() {
		return system.getLong("splash_endtime", 0l);
	}

	public void setSplashEndTime(long t) {
		system.edit().putLong("splash_endtime", t).commit();
	}

	public void setIsPornTip(boolean isshow) {
		cookie.edit().putBoolean("isporntip", isshow).commit();
	}

	public boolean getIsPornTip() {
		return cookie.getBoolean("isporntip", false);
	}

	public void setShowMatchTip(boolean shown) {
		cookie.edit().putBoolean("showmatchtip", shown).commit();
	}

	/**
	 * Whether the swipe screen's tip was shown once already.
	 */
	public boolean getShowMatchTip() {
		return cookie.getBoolean("showmatchtip", false);
	}

	public void setFeedbackContent(String content) {
		cookie.edit().putString("feedback_content", content).commit();
	}

	/**
	 * Empty string rather than null when nothing is saved, so callers can prefill a field
	 * directly.
	 */
	public String getFeedackContent() {
		return cookie.getString("feedback_content", "");
	}

	public void setFeedbackContact(String contact) {
		cookie.edit().putString("feedback_contact", contact).commit();
	}

	public void setImageCacheSize(int size) {
		cookie.edit().putInt("image_cache_size", size).commit();
	}

	/**
	 * Falls back to 4096 when no size has been stored.
	 */
	public int getImageCacheSize() {
		return cookie.getInt("image_cache_size", 4096);
	}

	public String getFeedackContact() {
		return cookie.getString("feedback_contact", "");
	}

	public String getPushAccessToken() {
		return cookie.getString("access_token", "");
	}

	public void setPushAccessToken(String token) {
		cookie.edit().putString("access_token", token).commit();
	}

	public void setPushChannelId(String channelId) {
		cookie.edit().putString("push_channel_id", channelId).commit();
	}

	public String getPushChannelId() {
		return cookie.getString("push_channel_id", "");
	}

	public void setPushUserId(String userId) {
		cookie.edit().putString("push_user_id", userId).commit();
	}

	public String getPushUserId() {
		return cookie.getString("push_user_id", "");
	}

	/**
	 * Lives in the cookie store, so clearCookies erases it together with the rest of the user
	 * state.
	 */
	public void setToken(String token) {
		cookie.edit().putString("token", token).commit();
	}

	public String getToken() {
		return cookie.getString("token", "");
	}

	public void setUserName(String username) {
		cookie.edit().putString("user_name", username).commit();
	}

	public String getUserName() {
		return cookie.getString("user_name", "");
	}

	public void setUserEmail(String email) {
		cookie.edit().putString("user_email", email).commit();
	}

	public String getUserEmail() {
		return cookie.getString("user_email", "");
	}

	public int getUserBadge() {
		return cookie.getInt("user_badge", 0);
	}

	public void setUserBadge(int badge) {
		cookie.edit().putInt("user_badge", badge).commit();
	}

	public void setProvince(String province) {
		cookie.edit().putString("user_province", province).commit();
	}

	public String getProvince() {
		return cookie.getString("user_province", "");
	}

	public void setCity(String city) {
		cookie.edit().putString("user_city", city).commit();
	}

	public String getCity() {
		return cookie.getString("user_city", "");
	}

	public void setDistance(String distance) {
		cookie.edit().putString("user_distance", distance).commit();
	}

	public String getDistance() {
		return cookie.getString("user_distance", "");
	}

	/**
	 * Writes all four location keys in one commit, so a reader never sees a new province with an
	 * old city; the keys are the same ones the single-field setLocation* methods write.
	 */
	public void setLocationInfo(String f, String s, String t, String addr) {
		SharedPreferences.Editor editor = cookie.edit();
		editor.putString("user_location_province", f);
		editor.putString("user_location_city", s);
		editor.putString("user_location_district", t);
		editor.putString("user_location_addr", addr);
		editor.commit();
	}

	public void setLocationAddr(String addr) {
		cookie.edit().putString("user_location_addr", addr).commit();
	}

	public String getLocationAddr() {
		return cookie.getString("user_location_addr", "");
	}

	public void setLocationProvince(String province) {
		cookie.edit().putString("user_location_province", province).commit();
	}

	public String getLocationProvince() {
		return cookie.getString("user_location_province", "");
	}

	public void setLocationCity(String city) {
		cookie.edit().putString("user_location_city", city).commit();
	}

	public String getLocationCity() {
		return cookie.getString("user_location_city", "");
	}

	public void setLocationDistrict(String district) {
		cookie.edit().putString("user_location_district", district).commit();
	}

	public String getLocationDistrict() {
		return cookie.getString("user_location_district", "");
	}

	public void setUserAvatar(String avatar) {
		cookie.edit().putString("user_avatar", avatar).commit();
	}

	public String getUserAvatar() {
		return cookie.getString("user_avatar", "");
	}

	public void setSmallAvatar(String avatar) {
		cookie.edit().putString("small_avatar", avatar).commit();
	}

	public String getSmallAvatar() {
		return cookie.getString("small_avatar", "");
	}

	public String getPhone() {
		return cookie.getString("phone", "");
	}

	public void setPhone(String phone) {
		cookie.edit().putString("phone", phone).commit();
	}

	public void setUserId(long userId) {
		cookie.edit().putLong("user_id", userId).commit();
	}

	/**
	 * Returns 0 when no user id has been stored.
	 */
	public long getUserId() {
		return cookie.getLong("user_id", 0);
	}

	public void setUploadImageQuality(int quality) {
		cookie.edit().putInt("upload_image_quality", quality).commit();
	}

	public int getUploadImageQuality() {
		return cookie.getInt("upload_image_quality", 1);
	}

	/**
	 * Also rebuilds Suffix_SplashUrl on this instance from the matching entry of
	 * ViewUtils.SPLASH_SCREENSIZE, so type must be a valid index into that array or the lookup
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setScreenType(int type) {
		system.edit().putInt("screenType", type).commit();
		Suffix_SplashUrl = "_"
				+ ViewUtils.SPLASH_SCREENSIZE[type]
				+ ".jpg";
	}

	/**
	 * Default 1 is the same index used to initialise Suffix_SplashUrl.
	 */
	public int getScreenType() {
		return system.getInt("screenType", 1);
	}

	/**
	 * Yields INVALID_LONGTITUDE (-1) until a longitude has been saved.
	 */
	public float getLongitude() {
		return cookie.getFloat("longitude", INVALID_LONGTITUDE);
	}

	public void setLongitude(float longtitude) {
		cookie.edit().putFloat("longitude", longtitude).commit();
	}

	public float getLatitude() {
		return cookie.getFloat("latitude", INVALID_LATITUDE);
	}

	public void setLatitude(float latitude) {
		cookie.edit().putFloat("latitude", latitude).commit();
	}

	/**
	 * Exact comparison with 0 rejects the pair if either value is zero: for (31.2f, 0f) only a
	 * debug log is written and the previously stored pair stays. Otherwise both values go into one
	 * commit so they always change together.
	 */
	@SuppressLint("CommitPrefEdits")
	public void setLocation(float latitude, float longtitude) {

		if (latitude == 0 || longtitude == 0) {
			Log.d("SnowballAppSettings", "无效经纬度");
		} else {
			SharedPreferences.Editor editor = cookie.edit();
			editor.putFloat("latitude", latitude);
			editor.putFloat("longitude", longtitude);
			editor.commit();
		}

	}

	public void setRangeFilter(String range) {
		cookie.edit().putString("filter_distance", range).commit();
	}

	public String getRangeFilter() {
		// Defaults to "all" when no range has been chosen.
		return cookie.getString("filter_distance", "all");
	}

	public void setMaxAgeFilter(int age) {
		cookie.edit().putInt("filter_maxage", age).commit();
	}

	public int getMaxAgeFilter() {
		// Age, height and weight bounds all default to 0 when unset.
		return cookie.getInt("filter_maxage", 0);
	}

	public void setMinAgeFilter(int age) {
		cookie.edit().putInt("filter_minage", age).commit();
	}

	public int getMinAgeFilter() {
		return cookie.getInt("filter_minage", 0);
	}

	public void setMaxHeightFilter(int height) {
		cookie.edit().putInt("filter_maxheight", height).commit();
	}

	public int getMaxHeightFilter() {
		return cookie.getInt("filter_maxheight", 0);
	}

	public void setMinHeightFilter(int height) {
		cookie.edit().putInt("filter_minheight", height).commit();
	}

	public int getMinHeightFilter() {
		return cookie.getInt("filter_minheight", 0);
	}

	public void setMaxWeightFilter(int weight) {
		cookie.edit().putInt("filter_maxweight", weight).commit();
	}

	public int getMaxWeightFilter() {
		return cookie.getInt("filter_maxweight", 0);
	}

	public void setMinWeightFilter(int weight) {
		cookie.edit().putInt("filter_minweight", weight).commit();
	}

	public int getMinWeightFilter() {
		return cookie.getInt("filter_minweight", 0);
	}

	public void setRankFilter(String rank) {
		cookie.edit().putString("filter_rank", rank).commit();
	}

	public String getRankFilter() {
		return cookie.getString("filter_rank", "distance");
	}

	/**
	 * Serialises the flags in order, so {true, false, true} becomes "[true,false,true]";
	 * parseBoolArrayJson reverses this.
	 */
	private String toBoolArrayJson(boolean[] values) {

		JSONArray array = new JSONArray();
		for (boolean value : values) {
			array.put(value);
		}

		return array.toString();
	}

	/**
	 * The result length follows the JSON array. Elements that optBoolean cannot read as a boolean
	 * become false. An empty string, which is what the getters pass when nothing is stored, throws
	 * JSONException and ends up as an empty array.
	 */
	private boolean[] parseBoolArrayJson(String json) {

		boolean[] values;
		try {

			JSONArray array = new JSONArray(json);

			values = new boolean[array.length()];

			for (int i = 0; i < array.length(); i++) {

				values[i] = array.optBoolean(i, false);
			}

		} catch (JSONException e) {
			// empty or malformed json yields an empty array
			values = new boolean[0];
		}

		return values;
	}

	public void setSexTypeFilter(boolean[] sexType) {
		cookie.edit().putString("sex_type", (toBoolArrayJson(sexType))).commit();
	}

	/**
	 * Returns an empty array when no sex-type selection has been saved.
	 */
	public boolean[] getSexTypeFilter() {

		String json = cookie.getString("sex_type", "");

		return parseBoolArrayJson(json);

	}

	/**
	 * Position i of the stored flags selects position i of the resource array. The loop stops at
	 * the shorter length, so saved flags {true, false, true} against a two-entry resource array
	 * yield only the first string, and an empty selection yields an empty list.
	 */
	public List<String> getSexTypeStringFilter() {

		boolean[] sexType = getSexTypeFilter();
		String types[] = context.getResources().getStringArray(
				R.array.matchmaker_sex_types);

		List<String> stringTypes = new ArrayList<String>();

		int size = (sexType.length < types.length) ? sexType.length
				: types.length;

		for (int i = 0; i < size; i++) {
			if (sexType[i]) {
				stringTypes.add(types[i]);
			}
		}

		return stringTypes;
	}

	public void setBodyTypeFilter(boolean[] bodyType) {
		cookie.edit().putString("body_type", toBoolArrayJson(bodyType)).commit();
	}

	/**
	 * Same index mapping as getSexTypeStringFilter, against the body-type resource array.
	 */
	public List<String> getBodyTypeStringFilter() {

		boolean[] bodyType = getBodyTypeFilter();
		String types[] = context.getResources().getStringArray(
				R.array.matchmaker_body_types);

		List<String> stringTypes = new ArrayList<String>();

		int size = (bodyType.length < types.length) ? bodyType.length
				: types.length;

		for (int i = 0; i < size; i++) {
			if (bodyType[i]) {
				stringTypes.add(types[i]);
			}
		}

		return stringTypes;
	}

	public boolean[] getBodyTypeFilter() {

		String json = cookie.getString("body_type", "");
		return parseBoolArrayJson(json);

	}

	public void setRelationshipStatusFilter(boolean[] relaStatus) {
		cookie.edit()
				.putString("relationship_status", toBoolArrayJson(relaStatus))
				.commit();
	}

	/**
	 * Same index mapping as getSexTypeStringFilter, against the relationship-status resource
	 * array.
	 */
	public List<String> getRelationshipStatusStringFilter() {

		boolean[] rela = getRelationshipStatusFilter();
		String types[] = context.getResources().getStringArray(
				R.array.matchmaker_betweenship_status);

		List<String> stringTypes = new ArrayList<String>();

		int size = (rela.length < types.length) ? rela.length : types.length;

		for (int i = 0; i < size; i++) {
			if (rela[i]) {
				stringTypes.add(types[i]);
			}
		}

		return stringTypes;
	}

	public boolean[] getRelationshipStatusFilter() {

		String json = cookie.getString("relationship_status", "");
		return parseBoolArrayJson(json);
	}

	public void setAvatarFilter(boolean avatar) {
		cookie.edit().putBoolean("filter_avatar", avatar).commit();
	}

	/**
	 * The avatar filter defaults to on, while the photo and online filters below default to off.
	 */
	public boolean getAvatarFilter() {
		return cookie.getBoolean("filter_avatar", true);
	}

	public void setPhotoFilter(boolean photo) {
		cookie.edit().putBoolean("filter_photo", photo).commit();
	}

	public boolean getPhotoFilter() {
		return cookie.getBoolean("filter_photo", false);
	}

	public void setOnlineFilter(boolean online) {
		cookie.edit().putBoolean("filter_online", online).commit();
	}

	public boolean getOnlineFilter() {
		return cookie.getBoolean("filter_online", false);
	}

	public void setFilterOn(boolean on) {
		cookie.edit().putBoolean("filter_on", on).commit();
	}

	/**
	 * Filtering counts as enabled until explicitly switched off.
	 */
	public boolean getFilterOn() {
		return cookie.getBoolean("filter_on", true);
	}

	/**
	 * Erases every key in the cookie store, including token, user id, profile, location, filters,
	 * guide version code and update timestamps; values in the system and list stores survive.
	 */
	public void clearCookies() {
		cookie.edit().clear().commit();
	}

	/**
	 * With no date-specific province saved, falls back to the profile province read at call time,
	 * so it follows later setProvince calls until a date province is stored.
	 */
	public String getDateProvinceFilter() {
		return cookie.getString("filter_date_province", getProvince());
	}

	public void setDateProvinceFilter(String province) {
		cookie.edit().putString("filter_date_province", province).commit();
	}

	/**
	 * Same fallback rule as getDateProvinceFilter, using getCity.
	 */
	public String getDateCityFilter() {
		return cookie.getString("filter_date_city", getCity());
	}

	public void setDateCityFilter(String city) {
		cookie.edit().putString("filter_date_city", city).commit();
	}

	public int getDateTypeFilter() {
		return cookie.getInt("filter_date_type", 0);
	}

	public void setDateTypeFilter(int type) {
		cookie.edit().putInt("filter_date_type", type).commit();
	}

	/**
	 * Returns 0 when no date time filter has been stored.
	 */
	public long getDateTimeFilter() {
		return cookie.getLong("filter_date_time", 0l);
	}

	public void setDateTimeFilter(long time) {
		cookie.edit().putLong("filter_date_time", time).commit();
	}

	public String getDateOrderby() {
		// Defaults to ordering by "starttime".
		return cookie.getString("filter_date_orderby", "starttime");
	}

	public void setDateOrderBy(String orderby) {
		cookie.edit().putString("filter_date_orderby", orderby).commit();
	}

	public boolean getDateFilterOn() {
		return cookie.getBoolean("filter_date_on", false);
	}

	public void setDateFilterOn(boolean on) {
		cookie.edit().putBoolean("filter_date_on", on).commit();
	}

	public void setFirstLoadTalks(boolean first) {
		cookie.edit().putBoolean("first_load_talks", first).commit();
	}

	public boolean getFirstLoadTalks() {
		return cookie.getBoolean("first_load_talks", true);
	}

	/**
	 * Returns -1 when no current talker has been stored.
	 */
	public long getCurTalkerId() {
		return cookie.getLong("current_talking_talker_id", -1);
	}

	public void setCurTalkerId(long id) {
		cookie.edit().putLong("current_talking_talker_id", id).commit();
	}

	public boolean isTalkingForeground() {
		// Defaults to true when the flag was never written.
		return cookie.getBoolean("talking_foreground", true);
	}

	public void setTalkingForeground(boolean isForeground) {
		cookie.edit().putBoolean("talking_foreground", isForeground).commit();
	}

	/**
	 * True when no version has been recorded (-1) or the recorded code differs from the installed
	 * one; recorded 12 with installed 13 gives true, so each upgrade shows the guide again until
	 * setNewFuncGuideAlreadyShown runs.
	 */
	public boolean isNewFuncGuideNeedShow() {

		int oldVer = getNewFuncGuideVersionCode();
		int ver = ApkInfoHelper.getVersionCode(context);

		return (oldVer == -1 || oldVer != ver);
	}

	private int getNewFuncGuideVersionCode() {
		return cookie.getInt("new_func_guide_show_vercode", -1);
	}

	/**
	 * Records the installed version code, which makes isNewFuncGuideNeedShow return false until
	 * the version code changes.
	 */
	public void setNewFuncGuideAlreadyShown() {

		int ver = ApkInfoHelper.getVersionCode(context);

		cookie.edit().putInt("new_func_guide_show_vercode", ver).commit();
	}
	
	public long getPeopleLastUpdateTime() {
		return cookie.getLong("people_last_update_time", 0l);
	}
	
	/**
	 * The Long argument is unboxed for putLong, so passing null throws NullPointerException.
	 */
	public void setPeopleLastUpdateTime(Long lastUpdateTime) {
		cookie.edit().putLong("people_last_update_time", lastUpdateTime).commit();
	}
	
	/**
	 * With the default of 0 the difference is the whole current epoch time, so the first check
	 * after install or clearCookies reports true. A save at 1,000,000 checked at 1,500,000 gives
	 * 500,000 < 600,000, so false.
	 */
	public boolean isPeopleNeedUpdate() {

		long lastUpdateTime = getPeopleLastUpdateTime();
		long currentTime = System.currentTimeMillis();

		return ((currentTime - lastUpdateTime) >= updateInterval);
	}
	
	public long getDateLastUpdateTime() {
		return cookie.getLong("date_last_update_time", 0l);
	}
	
	public void setDateLastUpdateTime(Long lastUpdateTime) {
		cookie.edit().putLong("date_last_update_time", lastUpdateTime).commit();
	}
	
	/**
	 * Same ten-minute rule as isPeopleNeedUpdate, tracked under its own key so the two lists
	 * refresh independently.
	 */
	public boolean isDateNeedUpdate() {

		long lastUpdateTime = getDateLastUpdateTime();
		long currentTime = System.currentTimeMillis();

		return ((currentTime - lastUpdateTime) >= updateInterval);
	}
	
	public long getUnLoginRecDateLastUpdateTime() {
		return cookie.getLong("unlogin_rec_date_last_update_time", 0l);
	}
	
	public void setUnLoginRecDateLastUpdateTime(Long lastUpdateTime) {
		cookie.edit().putLong("unlogin_rec_date_last_update_time", lastUpdateTime).commit();
	}
	
	/**
	 * Same ten-minute rule, with a separate timestamp key.
	 */
	public boolean isUnLoginRecDateNeedUpdate() {

		long lastUpdateTime = getUnLoginRecDateLastUpdateTime();
		long currentTime = System.currentTimeMillis();

		return ((currentTime - lastUpdateTime) >= updateInterval);
	}
	
	public void setPhotoTag(String tag) {
		cookie.edit().putString("tag", tag).commit();
	}
	
	public String getPhotoTag() {
		return cookie.getString("tag", "");
	}
	
	public void setVisitNum(String visitnum) {
		cookie.edit().putString("visitnum", visitnum).commit();
	}
	
	public String getVisitNum() {
		return cookie.getString("visitnum", "");
	}
	
	public void setFollowNum(String follownum) {
		cookie.edit().putString("follownum", follownum).commit();
	}
	
	public String getFollowNum() {
		return cookie.getString("follownum", "");
	}
	
	public void setAreaCode(String areaCode) {
		cookie.edit().putString("areaCode", areaCode).commit();
	}
	
	public String getAreaCode() {
		// Defaults to "86" when no area code has been saved.
		return cookie.getString("areaCode", "86");
	}
	
	public void setFansNum(String fansnum) {
		cookie.edit().putString("fansnum", fansnum).commit();
	}
	
	public String getFanwNum() {
		return cookie.getString("fansnum", "");
	}
	
	public void setUUID(String uuid) {
		cookie.edit().putString("uuid", uuid).commit();
	}
	
	public String getUUID() {
		return cookie.getString("uuid", "");
	}
	
	/**
	 * The key string comes from the soundSettingKey field; the vibrate methods use
	 * vibrateSettingKey the same way.
	 */
	public void setSettingMsgSound(boolean isSound) {
		cookie.edit().putBoolean(soundSettingKey, isSound).commit();
	}
	
	public boolean getSettingMsgSound() {
		// Message sound and vibration both default to on.
		return cookie.getBoolean(soundSettingKey, true);
	}
	
	public void setSettingMsgVibrate(boolean isVibrate) {
		cookie.edit().putBoolean(vibrateSettingKey, isVibrate).commit();
	}
	
	public boolean getSettingMsgVibrate() {
		return cookie.getBoolean(vibrateSettingKey, true);
	}
	

	/**
	 * Starts from screen-size index 1, the default of getScreenType, and is replaced whenever
	 * setScreenType runs on this instance.
	 */
	public String Suffix_SplashUrl = "_"
			+ ViewUtils.SPLASH_SCREENSIZE[1] + ".jpg";
	/**
	 * Fixed-size suffixes that setScreenType does not change.
	 */
	public String Suffix_HeardPicUrl = "_200x200.jpg";
	public String Suffix_DetailsPicUrl = "_600x600.jpg";
	public String Suffix_SmallPicUrl = "_60x60.jpg";

}
