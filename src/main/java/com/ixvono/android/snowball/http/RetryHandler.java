/*
 * Decides whether Apache HttpClient should re-send a request after an IOException. The checks run
 * in order: first a count cap, then the exception type, then the kind of request.
 */
package com.ixvono.android.snowball.http;

import android.os.AsyncTask;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.impl.client.EntityEnclosingRequestWrapper;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
    final AsyncTask<?, ?, ?> task;

    RetryHandler(AsyncTask<?, ?, ?> task) {
        this.task = task;
    }

    @Override
    public synchronized boolean retryRequest(IOException exception,
                                             int executionCount, HttpContext context) {
        // Do not retry if over max retry count
        if (executionCount > 2) {
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            // Retry if the server dropped connection on us
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            // Do not retry on SSL handshake exception
            return false;
        }
        // The request being executed is read from the HttpContext.
        HttpRequest request = (HttpRequest) context
                .getAttribute(ExecutionContext.HTTP_REQUEST);
        boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
        // A request in an EntityEnclosingRequestWrapper is retried here even though the test above
        // counts it as non-idempotent.
        if (request instanceof EntityEnclosingRequestWrapper) {
            return true;
        }
        if (idempotent) {
            // Retry if the request is considered idempotent
            return true;
        }

        return false;
    }
}
