/*
 * Applies the answer to an unfollow request. On success the follow status becomes 0 in both the
 * profile and the follow button. On error the button is redrawn from the status the profile still
 * holds. Unlike FollowStatusResultListener, it reads nothing from the response and writes the
 * fixed value 0.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class UnfollowResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    UnfollowResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
        activity.updateFollowStatus(activity.profile.getFollowStatus());
    }

    @Override
    public void onSuccess(ResultSupport support) {
        Integer status = 0;
        activity.profile.setFollowStatus(status);
        activity.updateFollowStatus(status);
    }
}
