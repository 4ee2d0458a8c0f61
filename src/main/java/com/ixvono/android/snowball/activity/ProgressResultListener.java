/*
 * On success this clears the blocked state, undoing ProfileLoadedListener's steps. It resets the
 * flag, hides the tip, re-enables the follow and message buttons and refreshes the menu. The
 * progress dialog handed in is hidden as soon as the result begins, before success or error is
 * known. Errors go to the application handler and leave the state as it was.
 */
package com.ixvono.android.snowball.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ProgressResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;
    final ProgressDialog progressDialog;

    ProgressResultListener(ProfileActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
    }

    @Override
    public void onSuccess(ResultSupport support) {
        activity.blocked = false;
        // INVISIBLE, unlike GONE, keeps the tip's space in the layout, so the surrounding views do
        // not shift.
        activity.blockedTip.setVisibility(View.INVISIBLE);
        activity.followButton.setEnabled(true);
        activity.messageButton.setEnabled(true);
        activity.refreshMenu();
    }

    @Override
    public void onResultBegin() {
        super.onResultBegin();
        progressDialog.hide();
    }
}
