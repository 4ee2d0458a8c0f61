/*
 * Handles the reply to uploading a group avatar photo while the activity is still running. On
 * failure it clears the pending photo path, hides loading, reports the error and closes. On
 * success it hides loading, shows the returned data as a long toast, and closes with RESULT_OK.
 */
package com.ixvono.android.snowball.activity;

import android.app.Activity;
import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class GroupAvatarUploadListener extends AbstractServiceImpl.ResultListener {
    final GroupAvatarActivity activity;

    GroupAvatarUploadListener(GroupAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        if (!activity.isFinishing()) {
            activity.avatarPath = null;
            activity.hideLoading();
            SnowballApplication.getInstance().handleError(activity, e);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(ResultSupport result) {
        if (!activity.isFinishing()) {
            activity.hideLoading();
            // Concatenating with an empty string turns a null data entry into the text "null"
            // instead of throwing.
            Toast.makeText(activity, result.getModel("data") + "", Toast.LENGTH_LONG).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
