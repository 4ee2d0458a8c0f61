/*
 * Result listener for a request made on DateListActivity. An error goes to the application's
 * shared error handler, with the activity as context. A success calls updatelist(false) on the
 * activity and does not read the result.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * After the membership check the list of the current tab is loaded again, as what it shows may
 * depend on it.
 */
class VipInfoCallback extends AbstractServiceImpl.ResultListener {

    final DateListActivity activity;

    VipInfoCallback(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.updatelist(false);
    }
}
