/*
 * Turns the responses of file upload POSTs into ResultListener calls. Each success overload,
 * whether the body parsed as a String, JSONArray or JSONObject, logs it and passes it with the
 * ResultBuilder to NetClient.notifySuccess. Each failure overload reduces the error body to a
 * string and calls NetClient.handleFailure with the status code and request URI. Nothing is
 * cached.
 */
package com.ixvono.android.snowball.http;

import android.util.Log;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class FilePostResultHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final AbstractServiceImpl.ResultListener listener;
    final NetClient.ResultBuilder builder;

    FilePostResultHandler(AbstractServiceImpl.ResultListener listener,
                      NetClient.ResultBuilder builder) {
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.d(NetClient.logTag, "HTTP[GET] REQUEST GET OnSuccess RequestURI:" + getRequestURI());

        // The body is logged only when present; notifySuccess still runs for a null body.
        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[GET] RESPONSE String:" + response);
        }

        NetClient.notifySuccess(response, listener, builder);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable error) {
        NetClient.handleFailure(statusCode, errorResponse, error, getRequestURI(), listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
                          JSONArray errorResponse) {
        // A null JSON error body becomes an empty string, so handleFailure receives a non-null
        // message from this overload.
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
        Log.d(NetClient.logTag, "HTTP[POST][FILE] REQUEST  OnSuccess RequestURI:" + getRequestURI());

        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[POST][FILE] RESPONSE JSONArray:" + response.toString());
        }

        // The array is passed through unchanged; turning it into a result is left to
        // NetClient.notifySuccess and the builder.
        NetClient.notifySuccess(response, listener, builder);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(NetClient.logTag, "HTTP[POST][FILE] REQUEST  OnSuccess RequestURI:" + getRequestURI());

        // Logging only; the null check guards the toString call.
        if (response != null) {
            Log.d(NetClient.logTag, "HTTP[POST][FILE] RESPONSE JSONObject:" + response.toString());
        }

        NetClient.notifySuccess(response, listener, builder);
    }
}
