/*
 * Adds no behaviour of its own; the constructor forwards listener and builder to
 * GetResponseHandler, whose handling applies unchanged.
 */
package com.ixvono.android.snowball.http;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Reply handler of HttpRequest.post; a POST reply is read as a GET reply is.
 */
class PostResponseHandler extends GetResponseHandler {

    PostResponseHandler(ResultListener listener, HttpRequest.ResultBuilder builder) {
        super(listener, builder);
    }
}
