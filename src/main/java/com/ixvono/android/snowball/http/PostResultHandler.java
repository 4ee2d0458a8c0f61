/*
 * Maps JSON POST responses onto ResultListener calls, without caching. Success overloads log the
 * String, JSONArray or JSONObject body and pass it with the ResultBuilder to
 * NetClient.notifySuccess. Failure overloads convert the error body to a string, using an empty
 * one for null JSON, and call NetClient.handleFailure with the status code and request URI.
 */
package com.ixvono.android.snowball.http;

import android.util.Log;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class PostResultHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final AbstractServiceImpl.ResultListener listener;
    final NetClient.ResultBuilder builder;

    PostResultHandler(AbstractServiceImpl.ResultListener listener,
                      NetClient.ResultBuilder builder) {
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Log.d(NetClient.logTag, "HTTP[GET] REQUEST GET OnSuccess RequestURI:" + getRequestURI());

        // A null body is not logged but is still passed to notifySuccess.
        if (responseBody != null) {
            Log.d(NetClient.logTag, "HTTP[GET] RESPONSE String:" + responseBody);
        }

        NetClient.notifySuccess(responseBody, listener, builder);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // The String body is handed over as received.
        NetClient.handleFailure(statusCode, responseBody, error, getRequestURI(), listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
                          JSONArray errorResponse) {
        // A null JSON body becomes "", so the failure message from this overload is never null.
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
        Log.d(NetClient.logTag, "HTTP[POST] REQUEST  OnSuccess RequestURI:" + getRequestURI());

        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[POST] RESPONSE JSONArray:" + response.toString());
        }

        // The builder, reached through notifySuccess, turns the array into a result; this handler
        // passes it through unchanged.
        NetClient.notifySuccess(response, listener, builder);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(NetClient.logTag, "HTTP[POST] REQUEST  OnSuccess RequestURI:" + getRequestURI());

        // toString is called only after the null check.
        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[POST] RESPONSE JSONObject:" + response.toString());
        }

        NetClient.notifySuccess(response, listener, builder);
    }
}
