/*
 * Inherits every success and failure path of GetResponseHandler unchanged; the constructor only
 * forwards the listener and the builder.
 */
package com.ixvono.android.snowball.http;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Reply handler of HttpRequest.postFile; an upload's reply is read as a GET reply is.
 */
class PostFileResponseHandler extends GetResponseHandler {

    PostFileResponseHandler(ResultListener listener, HttpRequest.ResultBuilder builder) {
        super(listener, builder);
    }
}
