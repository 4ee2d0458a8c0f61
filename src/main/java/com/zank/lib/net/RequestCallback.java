/*
 * HttpUtils' response handler drives these three calls for each request, and makes them only when
 * the callback is non-null.
 */
package com.zank.lib.net;

import com.zank.lib.net.error.NetError;

/**
 * Receives the outcome of one request, on the thread that sent it: onSuccess or onFailure, then
 * onFinish(false). A cancelled request gets only onFinish(true).
 */
public interface RequestCallback {

    void onSuccess(NetResponse response);

    void onFailure(NetError error);

    void onFinish(boolean isCancel);
}
