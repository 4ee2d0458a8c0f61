package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * VIP membership information. Results reach the given ResultListener.
 */
public interface UserVipService {

    void getVIPInfo(ResultListener listener);
}
