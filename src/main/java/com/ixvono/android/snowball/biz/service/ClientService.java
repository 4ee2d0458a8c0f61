/*
 * Declares the single discovery request; its outcome reaches the caller only through the listener.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Client requests: the entries of the discovery tab. Results reach the given ResultListener.
 */
public interface ClientService {

    void getDiscoverList(ResultListener listener);
}
