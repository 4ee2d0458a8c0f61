/*
 * Declares the splash request. No value is returned, so callers read the splash list in the
 * listener.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Common requests: the splash images to show at start. Results reach the given ResultListener.
 */
public interface CommonService {

    void getNewSplash(ResultListener listener);
}
