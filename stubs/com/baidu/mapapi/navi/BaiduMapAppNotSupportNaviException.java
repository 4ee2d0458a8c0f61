/*
 * Stand-in for the Baidu Map SDK's "Baidu Maps app can't navigate" error
 * (com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException), which no registry serves.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
