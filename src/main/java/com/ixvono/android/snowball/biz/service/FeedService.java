/*
 * Declares one report request that takes fid, uid, a type and a reason code; the outcome reaches
 * only the listener.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Reports a profile or a photo to the server. Results reach the given ResultListener.
 */
public interface FeedService {

    void reportFeed(long fid, long uid, int type, int reason, ResultListener listener);
}
