/*
 * Declares one request carrying cv; its answer reaches only the listener.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Checks the server for a newer APK. Results reach the given ResultListener.
 */
public interface UpdateService {

    void updateApk(String cv, ResultListener listener);
}
