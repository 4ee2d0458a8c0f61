/*
 * After a successful request, this empties the activity's pending profileUpdates map, so values
 * recorded there, such as a new avatar URL, are forgotten. On failure it calls the application
 * error handler and leaves the map untouched.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ClearStatusResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    ClearStatusResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
    }

    @Override
    public void onSuccess(ResultSupport support) {
        activity.profileUpdates.clear();
    }
}
