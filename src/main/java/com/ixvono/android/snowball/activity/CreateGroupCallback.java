package com.ixvono.android.snowball.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Result of creating the group: on success the whole create flow closes with RESULT_OK.
 */
class CreateGroupCallback extends AbstractServiceImpl.ResultListener {

    final GroupCreateHeadActivity activity;

    CreateGroupCallback(GroupCreateHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        activity.hideProgress();
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.hideProgress();
        Toast.makeText(activity, R.string.group_create_success, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
