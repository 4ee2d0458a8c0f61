/*
 * Fetches a captcha image: requestCaptcha builds the captcha endpoint URL and runs a new
 * BitmapLoadTask on it, and the task is given the callback.
 */
package com.ixvono.android.snowball.http;

import android.content.Context;

import com.ixvono.android.snowball.utils.ApiUtils;

/**
 * 请求验证码、下载验证码工具类
 */
public class CaptchaRequester {

    /**
     * 下载验证码
     *
     * @param context
     */
    public static void requestCaptcha(Context context, LoadCallback callback) {
        String sRequestUrl = ApiUtils.buildUrl("api.v1.account.getCaptcha");
        BitmapLoadTask<?> bitmapLoadTask=new BitmapLoadTask<>(context,callback);
        bitmapLoadTask.execute(sRequestUrl);
    }
}
