/*
 * Toasts the reply to a join request without checking its status, so acceptance and refusal look
 * the same here. A failed request toasts the exception's message instead.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Shows the server's answer to a request to join the group of GroupSetting1Activity.
 */
class GroupApplyCallback extends AbstractServiceImpl.ResultListener {

    final GroupSetting1Activity activity;

    GroupApplyCallback(GroupSetting1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // toString throws if the reply has no msg entry.
        Toast.makeText(activity, result.getModel("msg").toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(ServiceException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
