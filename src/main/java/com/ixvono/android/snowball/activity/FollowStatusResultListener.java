/*
 * Applies the answer to a follow request. On success the new status is stored in the profile and
 * shown on the follow button. On error the button is redrawn from the status the profile still
 * holds, so the two match again.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class FollowStatusResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    FollowStatusResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
        activity.updateFollowStatus(activity.profile.getFollowStatus());
    }

    @Override
    public void onSuccess(ResultSupport support) {
        // followStatus arrives as a string and is parsed to an Integer. A null or non-numeric
        // value throws NumberFormatException before the profile or button changes.
        String follow = (String) support.getModel("followStatus");
        Integer status = Integer.valueOf(follow);
        activity.profile.setFollowStatus(status);
        activity.updateFollowStatus(status);

    }
}
