/*
 * Relays the same-city posts reply to SameCityPostActivity. The raw action string goes to
 * updateItems for parsing, and errors go to the application's error handler with the application
 * context. onResultEnd stops both the list's loading state and the pull-to-refresh spinner.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class SameCityPostResultListener extends AbstractServiceImpl.ResultListener {
    final SameCityPostActivity owner;

    SameCityPostResultListener(SameCityPostActivity sameCityPostActivity) {
        super();
        this.owner=sameCityPostActivity;
    }

    @Override
    public void onError(ServiceException exception) {
        SnowballApplication.getInstance().handleError(owner.getApplicationContext(), exception);
    }

    @Override
    public void onResultEnd(boolean cancelled) {
        super.onResultEnd(cancelled);
        owner.postList.finishLoading();
        owner.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        owner.updateItems(resultSupport.action);
    }
}
