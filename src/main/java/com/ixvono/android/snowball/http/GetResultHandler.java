/*
 * Handles JSON GET responses. Each success overload logs the body and offers it to
 * NetClient.cacheResponse under this handler's cache settings. It then passes the body with the
 * builder to NetClient.notifySuccess. Failure overloads flatten the error body to a string and
 * call NetClient.handleFailure. The cache fields are fixed at construction, so every response
 * through one handler uses the same key and lifetime.
 */
package com.ixvono.android.snowball.http;

import android.util.Log;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The http get result handler
 */
final class GetResultHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    /**
     * Passed to NetClient.cacheResponse along with cacheKey and cacheTime.
     */
    final boolean cacheEnabled;
    final String cacheKey;
    final long cacheTime;

    final AbstractServiceImpl.ResultListener listener;
    final NetClient.ResultBuilder builder;

    GetResultHandler(boolean cacheEnabled, String cacheKey, long cacheTime,
                     AbstractServiceImpl.ResultListener listener,
                     NetClient.ResultBuilder builder) {
        this.cacheEnabled = cacheEnabled;
        this.cacheKey = cacheKey;
        this.cacheTime = cacheTime;

        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onStart() {
        // Adds nothing to the base class behaviour.
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Log.d(NetClient.logTag, "HTTP[GET] REQUEST GET OnSuccess RequestURI:" + getRequestURI());

        if (responseBody != null) {
            Log.d(NetClient.logTag, "HTTP[GET] RESPONSE String:" + responseBody);
            // Caching happens before the listener is notified, and only for a non-null body. A
            // null body therefore reaches notifySuccess without being cached.
            NetClient.cacheResponse(responseBody, cacheEnabled, cacheKey, cacheTime);
        }

        NetClient.notifySuccess(responseBody, listener, builder);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // The raw String body goes to handleFailure as received.
        NetClient.handleFailure(statusCode, responseBody, error, getRequestURI(), listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
                          JSONArray errorResponse) {
        // A null error body becomes "" before it reaches handleFailure.
        String errMsg = errorResponse == null ? "" : errorResponse.toString();
        NetClient.handleFailure(statusCode, errMsg, error, getRequestURI(), listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject errorResponse) {
        // Same null-to-empty conversion as the JSONArray overload.
        String errMsg = errorResponse == null ? "" : errorResponse.toString();
        NetClient.handleFailure(statusCode, errMsg, error, getRequestURI(), listener);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONArray response) {
        Log.d(NetClient.logTag, "HTTP[GET] REQUEST GET OnSuccess RequestURI:" + getRequestURI());

        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[GET] RESPONSE JSONArray:" + response.toString());
            // The array is cached as its JSON text; for example, [1,2] is stored as the string
            // "[1,2]".
            NetClient.cacheResponse(response.toString(), cacheEnabled, cacheKey, cacheTime);
        }

        NetClient.notifySuccess(response, listener, builder);
    }

    /**
     * The object is cached and then handed to the builder.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(NetClient.logTag, "HTTP[GET] REQUEST GET OnSuccess RequestURI:" + getRequestURI());

        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[GET] RESPONSE JSONObject:" + response.toString());
            // The object is stored as its JSON text, but the parsed object, not the text, is what
            // reaches notifySuccess.
            NetClient.cacheResponse(response.toString(), cacheEnabled, cacheKey, cacheTime);
        }

        NetClient.notifySuccess(response, listener, builder);
    }
}
