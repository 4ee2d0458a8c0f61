/*
 * Reads the running app's own package record through PackageManager to return its package name,
 * version name or version code. Each method falls back to a fixed default when the lookup throws.
 */
package com.baidu.xf.android.widget.upgrade.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Apk信息封装
 */
public class ApkInfoHelper {

    /**
     * 获取包名
     *
     * @param context 上下文
     * @return 返回包名
     */
    public static String getPackageName(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        // This default is returned unchanged if getPackageInfo throws, because the exception is
        // swallowed.
        String localPackageName = "com.baidu.xf.android";
        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(
                    context.getPackageName(), 0);

            localPackageName = localPackageInfo.packageName;
        } catch (Exception localException) {
        }
        return localPackageName;
    }

    /**
     * 获取VersionName
     *
     * @return 返回VersionName
     */
    public static String getVersionName(final Context context) {
        String versionName;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A "V" is added unless the name already contains a capital V anywhere, so "1.3.0"
            // becomes "V1.3.0" and "V2" stays as it is. A null versionName throws here and falls
            // into the catch, which gives "V1.0".
            if (!versionName.contains("V")) {
                versionName = "V" + versionName;
            }
        } catch (Exception e) {
            versionName = "V1.0";
        }
        return versionName;
    }


    /**
     * 获取versionCode
     *
     * @return 返回versionCode
     */
    public static int getVersionCode(final Context context) {
        // The method returns 0 when the lookup fails.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

}
