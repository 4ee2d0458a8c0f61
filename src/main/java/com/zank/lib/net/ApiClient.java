/*
 * A single static entry point that forwards unchanged to HttpUtils.post, so calls share its
 * client, parsing and callback rules.
 */
package com.zank.lib.net;

import android.content.Context;

import java.util.Map;

/**
 * POSTs a request to the app's server; see HttpUtils.
 */
public class ApiClient {

    public static void request(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        HttpUtils.post(context, url, params, parser, callback);
    }
}
