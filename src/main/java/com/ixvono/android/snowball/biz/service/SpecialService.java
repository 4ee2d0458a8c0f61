package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.d;

/**
 * @说明 轰炸专题
 */

public interface SpecialService extends SnowballService {

    /**
     * addLike and delLike take the same arguments; type must match between them.
     */
    void addLike(String specialId, int type, d callback);

    void delLike(String specialId, int type, d callback);

    void getSpecial(String specialId, d callback);

    void queryLike(String uid, long updateTime, int page, d callback);

    void querySpecial(long updateTime, d callback);

}
