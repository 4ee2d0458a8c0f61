package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

public class AppUtils {

    /**
     * Returns "0" when the package lookup fails. versionName itself can be null when the manifest
     * sets none.
     */
    public static String getVersionName(Context context) {
        String versionName = "0";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            LogUtils.logError("ApkInfo", e);
        }
        return versionName;
    }

    /**
     * Reads a manifest meta-data string. A missing key or a non-string value yields "", as does a
     * failed package lookup.
     */
    public static String getMetaDataString(Context context, String key) {
        String value = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = info.metaData.getString(key);
            if (value == null) {
                value = "";
            }
        } catch (NameNotFoundException e) {
            LogUtils.logError("Get Umeng Channel failed", e);
        }
        return value;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            LogUtils.logError("ApkInfo", e);
        }
        return versionCode;
    }

    /**
     * Whether the id is the app's own account, the one that sends system notices.
     */
    public static boolean isAdmin(String uid) {
        return TextUtils.equals(uid, ConfigManager.getInstance().getValue("appInfo.systemUserId"));
    }

    public static boolean isCurrentUser(String uid) {
        return TextUtils.equals(uid, UserSession.getInstance().getUserId());
    }
}
