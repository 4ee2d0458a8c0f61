/*
 * On success this puts the screen into the blocked state. It sets the blocked flag, shows the
 * blocked tip, disables the follow and message buttons and refreshes the menu.
 * ProgressResultListener reverses each of these steps. Errors go to the application handler and
 * leave the screen unchanged.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ProfileLoadedListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    ProfileLoadedListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport support) {
        activity.blocked = true;
        activity.blockedTip.setVisibility(View.VISIBLE);
        activity.followButton.setEnabled(false);
        activity.messageButton.setEnabled(false);
        activity.refreshMenu();
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
    }
}
