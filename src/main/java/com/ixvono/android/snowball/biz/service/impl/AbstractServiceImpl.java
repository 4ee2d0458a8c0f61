/*
 * Subclasses pass the Context to this constructor and read the protected field in every request.
 * The constructor stores the Context as given, with no check.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.http.AsyncHttpError;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Base of the service implementations: keeps the context every request is built and sent with.
 */
public abstract class AbstractServiceImpl {

    protected Context context;

    public AbstractServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Receives the outcome of one request. NetClient calls onResultBegin, then onSuccess or
     * onError, then onResultEnd(success); HttpRequest reports AsyncHttpError and ends with
     * onResultEnd(). Every method does nothing unless overridden.
     */
    public static class ResultListener {

        public void onResultBegin() {
        }

        public void onSuccess(ResultSupport result) {
        }

        public void onError(ServiceException exception) {
        }

        /**
         * The two onError methods differ only by parameter type, so an override must name
         * ServiceException or AsyncHttpError exactly. Overriding one leaves the other empty.
         */
        public void onError(AsyncHttpError error) {
        }

        public void onResultEnd(boolean success) {
        }

        /**
         * onResultEnd() and onResultEnd(boolean) are separate methods, so a subclass that needs
         * both paths must override both.
         */
        public void onResultEnd() {
        }

        public void onFinally() {
        }
    }
}
