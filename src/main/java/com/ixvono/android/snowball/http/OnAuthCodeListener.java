package com.ixvono.android.snowball.http;

import android.graphics.Bitmap;

/**
 * Receives the outcome of a captcha image request made by MyASyncTask.
 */
public interface OnAuthCodeListener {
    /**
     * 获取图片返回码错误，或者获取图片异常
     * @param err
     * @param url
     */
    public void onError(String err, String url);

	/**
     * 获取图片成功，刷新到view
     * @param result
     * @param url
     */
    public void onSuccess(Bitmap result, String url);
}
