/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry serves.
 * There is no WeChat client here: isWXAppInstalled() answers false unless a test calls
 * setWXAppInstalled(true). Then a pay request is answered as the WeChat app answers one that is
 * not paid: it opens the app's <package>.wxapi.WXPayEntryActivity with a cancelled response
 * (-2), which handleIntent hands to the activity. No payment ever succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean wxAppInstalled;

    /**
     * For tests only.
     */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /**
     * The appId is ignored, and every call gives a new api that reads the same static install
     * flag.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new ClientlessApi(context);
    }

    private static class ClientlessApi implements IWXAPI {

        private final Context context;

        ClientlessApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            return wxAppInstalled;
        }

        /**
         * With WeChat installed, the payment is left unpaid and WeChat calls the app back.
         */
        @Override
        public boolean sendReq(PayReq req) {
            if (wxAppInstalled) {
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, -2));
            }
            return wxAppInstalled;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(ERR_CODE)) {
                return false;
            }
            // Only errCode is filled in; errStr stays null.
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
