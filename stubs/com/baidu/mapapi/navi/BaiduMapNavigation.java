/*
 * Stand-in for the Baidu Map SDK's navigation launcher (com.baidu.mapapi.navi.BaiduMapNavigation),
 * which no registry serves: no Baidu Maps app here can navigate, so it always throws the SDK's
 * "not supported" exception.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps navigation not supported");
    }
}
