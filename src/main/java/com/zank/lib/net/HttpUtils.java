/*
 * Wraps the app's shared AsyncHttpClient: get and post log the URL, turn the parameter map into
 * RequestParams and pass a ParserResponseHandler that holds the parser and callback. The handler
 * parses the body text, turns parser errors and transport failures into NetError, and signals
 * completion or cancellation through onFinish. Requests are tagged with the context, so
 * NetClient.cancel can reach them through client().
 */
package com.zank.lib.net;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zank.lib.net.error.NetError;

import java.util.Map;

import org.apache.http.Header;

/**
 * Sends a request through the app's shared loopj client (so its cookies and timeouts apply), reads
 * the reply with the given parser and reports to the callback, which may be null.
 */
public class HttpUtils {

    static final String TAG = HttpUtils.class.getSimpleName();

    public static void get(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        Log.d(TAG, "HTTP[GET] " + url);
        // Uses the same client as post; for a GET, loopj sends the parameters in the query string.
        com.ixvono.android.snowball.http.NetClient.getClient(context).get(context, url, toRequestParams(params), new ParserResponseHandler(parser, callback));
    }

    public static void post(Context context, String url, Map<String, String> params, ResponseParser parser, RequestCallback callback) {
        Log.d(TAG, "HTTP[POST] " + url);
        com.ixvono.android.snowball.http.NetClient.getClient(context).post(context, url, toRequestParams(params), new ParserResponseHandler(parser, callback));
    }

    /**
     * Package-level access to the same shared client, used by NetClient.cancel to drop a context's
     * requests.
     */
    static AsyncHttpClient client() {
        return com.ixvono.android.snowball.http.NetClient.getClient();
    }

    private static RequestParams toRequestParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        // A null map sends the request with no parameters rather than failing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.put(entry.getKey(), entry.getValue());
            }
        }
        return requestParams;
    }

    /**
     * loopj calls this on the sending thread's looper: the reply is parsed there, then the
     * callback hears success or failure and finally onFinish.
     */
    private static class ParserResponseHandler extends TextHttpResponseHandler {
        private final ResponseParser parser;
        private final RequestCallback callback;

        ParserResponseHandler(ResponseParser parser, RequestCallback callback) {
            this.parser = parser;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // With no callback nobody reads the result, so the body is not parsed at all.
            if (callback == null) {
                return;
            }
            Map<String, Object> model;
            try {
                // The parser throws NetError for a failed status or an unreadable reply; other
                // runtime exceptions from buildModel are not caught here.
                model = parser.parse(responseString);
            } catch (NetError error) {
                Log.d(TAG, "HTTP reply refused: " + error.getMessage() + " " + responseString);
                callback.onFailure(error);
                return;
            }
            // Reached only when parsing succeeded, so onSuccess and onFailure never both fire for
            // one reply.
            callback.onSuccess(new NetResponse(model));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d(TAG, "HTTP failure " + statusCode + ": " + throwable);
            if (callback != null) {
                // Transport errors and non-2xx statuses land here; the NetError takes the
                // throwable's message.
                callback.onFailure(new NetError(throwable));
            }
        }

        @Override
        public void onFinish() {
            if (callback != null) {
                callback.onFinish(false);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onFinish(true);
            }
        }
    }
}
