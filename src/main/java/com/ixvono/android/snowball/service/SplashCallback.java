/*
 * On success takes the "list" model as a list of SplashBean and hands it to the service's
 * cacheAndPrefetchSplash; a reply without that model changes nothing.
 */
package com.ixvono.android.snowball.service;

import android.app.Activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.bean.SplashBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

import java.util.List;

/**
 * Keeps the splash ads fetched for the next start.
 */
class SplashCallback extends AbstractServiceImpl.ResultListener {
    private final InfoService service;

    SplashCallback(InfoService service, Activity activity) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ResultSupport result) {
        // The cast is unchecked, so an element that is not a SplashBean fails only later, when it
        // is read as one.
        List<SplashBean> splashes = (List<SplashBean>) result.getModel("list");
        if (splashes != null) {
            service.cacheAndPrefetchSplash(splashes);
        }
    }
}
