package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Result of changing the group image: a "data" of "1" closes the screen with result 1000 so the
 * group screen reloads; the server's message is shown either way.
 */
class UpdateGroupCallback extends AbstractServiceImpl.ResultListener {

    final GroupCreateHeadActivity activity;

    UpdateGroupCallback(GroupCreateHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        Toast.makeText(activity, String.valueOf(result.getModel("msg")), Toast.LENGTH_SHORT).show();
        if ("1".equals(String.valueOf(result.getModel("data")))) {
            activity.setResult(1000);
            activity.finish();
        }
    }
}
