/*
 * Callback for the account details request. It hides the loading indicator on either outcome, then
 * reports an error through the application handler or hands the result to the activity to parse.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class AccountDetailsListener extends AbstractServiceImpl.ResultListener {
    final AccountDetailsActivity activity;

    AccountDetailsListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        activity.hideLoading();
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.hideLoading();
        // Any exception thrown while parsing is caught and printed, so a malformed result leaves
        // the screen as it was instead of crashing it.
        try {
            activity.parseFields(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
