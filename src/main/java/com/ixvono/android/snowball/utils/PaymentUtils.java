/*
 * Starts in-app payments through Alipay, WeChat Pay or a direct server-side charge, reporting
 * progress to a caller-supplied Handler. A factory method fixes the payment type; topup, buyVip,
 * payRainbow and payGoods then pick the channel string and a matching callback from that type.
 * Each of them posts a message before handing the order to PayService. When the server answers,
 * the Alipay callback starts the Alipay task on a new thread, and the WeChat callback builds a
 * PayReq for the WeChat app. The direct callback only signals the handler. Every callback posts
 * MSG_FINISH once the request ends, and shows an error dialog on the activity if it fails.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.os.Handler;

import com.ixvono.android.snowball.bean.PayResultBean;
import com.ixvono.android.snowball.biz.service.PayService;
import com.ixvono.android.snowball.biz.service.impl.PayServiceImpl;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

public class PaymentUtils {
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_DIRECT = 3;
    public static final int MSG_FINISH = 4;
    public static final int MSG_WX_PAY_SENT = 5;
    public static final int PAY_TYPE_WECHAT_LEGACY = 2;
    public static final int PAY_TYPE_ALIPAY_LEGACY = 1;
    public static final int PAY_TYPE_WECHAT_V2 = 2;
    public static final int PAY_TYPE_DIRECT_LEGACY = 3;

    /**
     * Set once by the constructor; it selects the branch in every pay method.
     */
    private int payType;
    /**
     * Only createWechat assigns this, and only WECHAT instances create WechatPayCallback. So
     * sendWechatPay never sees it null.
     */
    IWXAPI wxApi;
    /**
     * Assigned by every factory right after construction. The pay methods and callbacks post to it
     * without a null check, so callers must pass a real Handler.
     */
    Handler handler;
    private PayService payService;
    Activity activity;

    public static PaymentUtils createAlipay(Activity activity, Handler handler) {
        PaymentUtils result = new PaymentUtils(TYPE_ALIPAY, activity);
        result.handler = handler;
        return result;
    }

    /**
     * Throws ClientNotInstalledException before registering if the WeChat app is missing, so the
     * caller never gets an instance it cannot pay with.
     */
    public static PaymentUtils createWechat(Activity activity, Handler handler) throws ClientNotInstalledException {
        PaymentUtils result = new PaymentUtils(TYPE_WECHAT, activity);
        result.handler = handler;
        result.wxApi = WXAPIFactory.createWXAPI(activity, null);
        if (!result.wxApi.isWXAppInstalled()) {
            throw new ClientNotInstalledException("Wechat not installed");
        }
        result.wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        return result;
    }

    public static PaymentUtils createDirect(Activity activity, Handler handler) {
        PaymentUtils result = new PaymentUtils(TYPE_DIRECT, activity);
        result.handler = handler;
        return result;
    }

    private PaymentUtils(int payType, Activity activity) {
        this.payType = payType;
        this.activity = activity;
        // The PayService is bound to the same activity that later hosts error dialogs.
        payService = new PayServiceImpl(activity);
    }

    /**
     * Only Alipay and WeChat are handled here. A DIRECT instance returns with no message posted
     * and no request sent.
     */
    public void topup(String ruleId, String amount, String channelId) {
        final NetCallback callback;
        final String cur;
        switch (payType) {
            case TYPE_ALIPAY:
                cur = "alipay";
                callback = new AlipayPayCallback();
                break;
            case TYPE_WECHAT:
                cur = "wx";
                callback = new WechatPayCallback();
                break;
            default:
                return;
        }
        // Posts message value 3 (the TYPE_DIRECT constant) before the network call. The handler
        // thus sees it ahead of MSG_FINISH from the callback.
        handler.sendEmptyMessage(TYPE_DIRECT);
        payService.topup(ruleId, amount, channelId, cur, callback);
    }

    public static class ClientNotInstalledException extends Exception {
        public ClientNotInstalledException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Direct payment sends an empty channel string. The PayService call takes channel_id before
     * amount, the reverse of this method's parameter order.
     */
    public void buyVip(String set_meal_id, String second, String third, String amount, String channel_id) {
        final NetCallback callback;
        final String cur;
        switch (payType) {
            case TYPE_ALIPAY:
                cur = "alipay";
                callback = new AlipayPayCallback();
                break;
            case TYPE_WECHAT:
                cur = "wx";
                callback = new WechatPayCallback();
                break;
            case TYPE_DIRECT:
                cur = "";
                callback = new DirectPayCallback();
                break;
            default:
                return;
        }
        handler.sendEmptyMessage(TYPE_DIRECT);
        payService.buyVip(set_meal_id, second, third, channel_id, amount, cur, callback);
    }

    /**
     * Follows the same type-to-channel mapping as buyVip, including direct payment with an empty
     * channel string.
     */
    public void payRainbow(String second, String third) {
        final NetCallback callback;
        final String cur;
        switch (payType) {
            case TYPE_ALIPAY:
                cur = "alipay";
                callback = new AlipayPayCallback();
                break;
            case TYPE_WECHAT:
                cur = "wx";
                callback = new WechatPayCallback();
                break;
            case TYPE_DIRECT:
                cur = "";
                callback = new DirectPayCallback();
                break;
            default:
                return;
        }
        handler.sendEmptyMessage(TYPE_DIRECT);
        payService.payRainbow(second, third, cur, callback);
    }

    /**
     * The goods id is the only order detail; the channel string and callback come from payType as
     * in the other pay methods.
     */
    public void payGoods(String goods_id) {
        final NetCallback callback;
        final String cur;
        switch (payType) {
            case TYPE_ALIPAY:
                cur = "alipay";
                callback = new AlipayPayCallback();
                break;
            case TYPE_WECHAT:
                cur = "wx";
                callback = new WechatPayCallback();
                break;
            case TYPE_DIRECT:
                cur = "";
                callback = new DirectPayCallback();
                break;
            default:
                return;
        }
        handler.sendEmptyMessage(TYPE_DIRECT);
        payService.payGoods(goods_id, cur, callback);
    }

    private class AlipayPayCallback extends NetCallback {
        @Override
        public void onFinish(boolean isCancel) {
            // MSG_FINISH is posted from onFinish, which receives the cancel flag, so the handler
            // gets it whether the request succeeded, failed or was cancelled.
            super.onFinish(isCancel);
            handler.sendEmptyMessage(MSG_FINISH);
        }

        @Override
        public void onSuccess(NetResponse response) {
            // The server reply is read from its "info" model and cast to PayResultBean; its pay
            // info string is handed straight to the Alipay task.
            final PayResultBean model = (PayResultBean) response.getModel("info");
            openAlipay(model.getPayInfo());
        }

        @Override
        public void onFailure(NetError error) {
            ErrorDialogHelper.showError(activity, error);
        }
    }

    private class WechatPayCallback extends NetCallback {
        @Override
        public void onFinish(boolean isCancel) {
            super.onFinish(isCancel);
            handler.sendEmptyMessage(MSG_FINISH);
        }

        @Override
        public void onSuccess(NetResponse response) {
            // The same "info" model here carries the fields that sendWechatPay copies into the
            // WeChat request.
            final PayResultBean model = (PayResultBean) response.getModel("info");
            sendWechatPay(model);
        }

        @Override
        public void onFailure(NetError error) {
            ErrorDialogHelper.showError(activity, error);
        }
    }

    private class DirectPayCallback extends NetCallback {
        @Override
        public void onFinish(boolean isCancel) {
            super.onFinish(isCancel);
            handler.sendEmptyMessage(MSG_FINISH);
        }

        @Override
        public void onSuccess(NetResponse response) {
            // A direct charge needs no client app, so success only posts message value 2 to the
            // handler.
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onFailure(NetError error) {
            ErrorDialogHelper.showError(activity, error);
        }
    }

    /**
     * Copies the server-signed order fields into a PayReq and uses the fixed package value
     * "Sign=WXPay". Once the request goes to the WeChat app, MSG_WX_PAY_SENT is posted; the final
     * payment result does not come back through this class.
     */
    private void sendWechatPay(PayResultBean model) {
        PayReq request = new PayReq();
        request.appId = model.getAppid();
        request.partnerId = model.getMchId();
        request.prepayId = model.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNonceStr();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getSign();
        wxApi.sendReq(request);
        handler.sendEmptyMessage(MSG_WX_PAY_SENT);
    }

    /**
     * The Alipay task runs on a new plain Thread, not the UI thread, and gets this instance plus
     * the order string.
     */
    private void openAlipay(String data) {
        Runnable alipayRunnable = new AlipayPayTask(this, data);

        Thread alipayThread = new Thread(alipayRunnable);
        alipayThread.start();
    }
}
