/*
 * Stores and reads string values in a private preferences file whose name is the static SETTING
 * field, either CITY or SPLASH. putValue writes the city fields when SETTING is CITY and the
 * splash fields otherwise. getValue reads from whichever file SETTING names at call time, so
 * callers must set SETTING before either call.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvono.android.snowball.bean.SplashInfo;

/**
 * SharedPreferences保存键值对
 * 
 */
public class SharedPrefsUtil {

    public static final String SETTING_CITY = "CITY";
    public static final String SETTING_SPLASH = "SPLASH";
    /**
     * Mutable and shared by all callers; changing it switches both the target file and which
     * fields putValue writes.
     */
    public static String SETTING = SETTING_CITY;

    /**
     * 存储city数据 CityUrl,CityVer,CityJosn，否则存储启动页数据
     */
    public static void putValue(Context context, SplashInfo info) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Any value other than CITY, not only SPLASH, takes the splash branch.
        if (SETTING_CITY.equals(SETTING) == true) {
            editor.putString("CityUrl", info.getCityUrl());
            editor.putString("CityVer", info.getCityVer());
            editor.putString("CityJosn", info.getCityJosn());
            editor.commit();
        }else {
            editor.putString("StartDate", info.getStartDate());
            editor.putString("ShowDuration", info.getShowDuration());
            editor.putString("ImgVer", info.getImgVer());
            editor.putString("ImgUrl", info.getImgUrl());
            editor.putString("EndDate", info.getEndDate());
            editor.putString("Duration", info.getDuration());

            editor.commit();
        }
    }

    /**
     * 获取相应key的value值，无则返回传入的默认值
     */
    public static String getValue(Context context, String key, String DefaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        // An absent key returns DefaultValue.
        return sharedPreferences.getString(key, DefaultValue);

    }

}
