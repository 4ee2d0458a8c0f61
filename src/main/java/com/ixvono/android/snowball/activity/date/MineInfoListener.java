/*
 * Callback for the account request made by MineFragment.onRefresh. It saves a returned account and
 * redraws the fragment, passes coded errors to the application, and stops the refresh indicator
 * when the request ends.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.AccountDO;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.CodedServiceException;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

class MineInfoListener extends AbstractServiceImpl.ResultListener {
    final MineFragment fragment;

    MineInfoListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ServiceException exceptionCode) {
        // Only CodedServiceException errors reach the application's handler; other service errors
        // end here.
        if (exceptionCode instanceof CodedServiceException) {
            SnowballApplication.getInstance().handleError(fragment.getActivity(), exceptionCode);
        }
    }

    /**
     * The indicator is reset in onResultEnd, which receives whether the request ended with an
     * exception.
     */
    @Override
    public void onResultEnd(boolean hasException) {
        super.onResultEnd(hasException);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        // The account is read under the model key account. It is saved before refreshUserInfo
        // runs, so the redraw reads the new values.
        AccountDO accDO = (AccountDO) resultSupport.getModel("account");
        UserSettings.getInstance().saveAccountInfo(accDO);
        fragment.refreshUserInfo();
    }
}
