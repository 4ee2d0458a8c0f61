/*
 * Only a JSON object reply reaches the builder. An array or a plain string is rerouted into
 * onFailure with a ParseError holding the reply's text, so the listener learns of it through
 * HttpRequest.handleFailure just as of a network error. The POST and upload handlers extend this
 * class and reuse all of these paths.
 */
package com.ixvono.android.snowball.http;

import android.util.Log;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of HttpRequest.get: a JSON object reply goes through the builder to onSuccess (a
 * ParseError to onError), then onResultEnd; failures go to HttpRequest.handleFailure.
 */
class GetResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final ResultListener listener;
    final HttpRequest.ResultBuilder builder;

    GetResponseHandler(ResultListener listener, HttpRequest.ResultBuilder builder) {
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Logs the request URI and the whole reply at debug level before the listener check, so
        // replies are logged even when nobody listens.
        Log.d(HttpRequest.class.getSimpleName(), "HttpRequest onSuccess url:" + getRequestURI() + "\n" + response);
        if (listener == null) {
            return;
        }
        try {
            listener.onSuccess(builder.buildResult(response));
        } catch (ParseError e) {
            listener.onError(e);
        }
        // Runs after onSuccess and after onError alike, so each object reply ends with one
        // onResultEnd.
        listener.onResultEnd();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // The builder only reads an object, so an array reply counts as a failure and its text
        // becomes the ParseError message.
        onFailure(statusCode, headers, response.toString(), new ParseError(response.toString()));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onFailure(statusCode, headers, responseString, new ParseError(responseString));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        HttpRequest.handleFailure(statusCode, headers, throwable, getRequestURI(), listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        HttpRequest.handleFailure(statusCode, headers, throwable, getRequestURI(), listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        HttpRequest.handleFailure(statusCode, headers, throwable, getRequestURI(), listener);
    }
}
