/*
 * Static forwarders: both methods pass every argument straight to HttpUtils.post, so a null
 * callback is handled there just as for any other request.
 */
package com.zank.lib.net;

import android.content.Context;

import java.util.Map;

/**
 * POSTs a request to the app's server; see HttpUtils. A gateway URL is built by the caller, so
 * postToGateway sends the same way.
 */
public class HttpRequest {

    public static void post(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        HttpUtils.post(context, url, params, parser, callback);
    }

    public static void postToGateway(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        HttpUtils.post(context, url, params, parser, callback);
    }
}
