/*
 * A static front for HttpUtils: POST and GET requests go out through the shared client, and cancel
 * drops every pending request sent with a given context.
 */
package com.zank.lib.net;

import android.content.Context;

import java.util.Map;

/**
 * request POSTs, fetch GETs; both tag the request with the context, so cancel(context) stops what
 * that context sent.
 */
public class NetClient {

    public static void request(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        HttpUtils.post(context, url, params, parser, callback);
    }

    public static void fetch(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        HttpUtils.get(context, url, params, parser, callback);
    }

    /**
     * Callbacks of the cancelled requests get onFinish(true) only.
     */
    public static void cancel(Context context) {
        // The true flag lets loopj interrupt requests already running, not only those still
        // waiting.
        HttpUtils.client().cancelRequests(context, true);
    }
}
