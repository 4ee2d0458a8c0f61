/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry serves.
 * There is no WeChat client here: isWXAppInstalled() answers false unless a test calls
 * setWXAppInstalled(true), and no payment ever succeeds, since no pay result ever comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static boolean wxAppInstalled;

    /**
     * For tests only.
     */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new ClientlessApi();
    }

    private static class ClientlessApi implements IWXAPI {

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            return wxAppInstalled;
        }

        /**
         * The request goes nowhere: true only says it was handed over.
         */
        @Override
        public boolean sendReq(PayReq req) {
            return wxAppInstalled;
        }
    }
}
