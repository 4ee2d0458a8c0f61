/*
 * Answers connectivity questions through Android system services: whether any network is
 * connected, whether the active network is Wi-Fi, and whether the mobile network type falls in a
 * 3G/4G group or a 2G group. Every method looks up its service from the given Context on each call
 * and keeps no state between calls. The two radio checks classify by TelephonyManager's network
 * type alone and never consult ConnectivityManager.
 */
package com.baidu.android.benben.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 用于获取网络信息的工具类
 * 
 */
public class NetInfoHelper {
    /**
     * 
     * 判断网络是否可用
     * 
     * @param context
     * @return 是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported as no network rather than raising a
        // NullPointerException.
        if (cm == null)
            return false;
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        // Returns true on the first entry in CONNECTED state; an empty array falls through to
        // false.
        for (NetworkInfo thisNetInfo : networkInfos) {
            if (thisNetInfo.getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }

    /**
     * 当前网络连接是否为 Wi-Fi
     * <ul>
     * <li><em>{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</em></li>
     * </ul>
     */
    public static boolean isWIFI(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // This is null when there is no active network, and the check below then yields false.
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * is3GNetwork:(用于判断网络是否为3G或者4G)
     * 
     * @param context
     * @return boolean
     */
    public static boolean is3GNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any type in neither list, such as NETWORK_TYPE_UNKNOWN, makes both this method and
        // is2GNetwork return false.
        int netWorkType = telephonyManager.getNetworkType();
        // LTE is in this group, so 4G also counts as true here.
        return (netWorkType == TelephonyManager.NETWORK_TYPE_UMTS
                || netWorkType == TelephonyManager.NETWORK_TYPE_HSDPA
                || netWorkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                || netWorkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || netWorkType == TelephonyManager.NETWORK_TYPE_LTE
                || netWorkType == TelephonyManager.NETWORK_TYPE_EHRPD
                || netWorkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || netWorkType == TelephonyManager.NETWORK_TYPE_HSUPA);
    }

    /**
     * is2GNetwork:(用于判断网络是否为2G)
     * 
     * @param context
     * @return boolean
     */
    public static boolean is2GNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int netWorkType = telephonyManager.getNetworkType();
        // None of these types appears in the is3GNetwork list, so at most one of the two methods
        // returns true.
        return (netWorkType == TelephonyManager.NETWORK_TYPE_GPRS
                || netWorkType == TelephonyManager.NETWORK_TYPE_EDGE
                || netWorkType == TelephonyManager.NETWORK_TYPE_CDMA
                || netWorkType == TelephonyManager.NETWORK_TYPE_IDEN || netWorkType == TelephonyManager.NETWORK_TYPE_1xRTT);
    }

}
