/*
 * Declares requests to add or remove a like on a special, fetch one special, and page through
 * liked or listed specials, each answered through a RequestCallback.
 */
package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.RequestCallback;

/**
 * @说明 轰炸专题
 */

public interface SpecialService extends SnowballService {

    void addLike(String specialId, int type, RequestCallback callback);

    void delLike(String specialId, int type, RequestCallback callback);

    void getSpecial(String specialId, RequestCallback callback);

    void queryLike(String uid, long updateTime, int page, RequestCallback callback);

    void querySpecial(long updateTime, RequestCallback callback);

}
