/*
 * Handles the reply to rejecting a date request. On success it updates the request's status in
 * place, lowers the accept count of the static date held by DateRequestActivity, redraws the list,
 * and posts the reduced waiting total. Errors go to the application handler, and nothing local
 * changes.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateRequest;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.LabelHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class RejectDateListener extends AbstractServiceImpl.ResultListener {
    final DateRequestActivity activity;
    final DateRequest request;

    RejectDateListener(DateRequestActivity activity, DateRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        request.setDate_accept_status(3);
        // The count is lowered only while it is at least 1, so 1 becomes 0 and 0 stays 0.
        if (DateRequestActivity.date.getAccept_num() - 1 >= 0) {
            DateRequestActivity.date.setAccept_num(DateRequestActivity.date.getAccept_num() - 1);
        }
        activity.adapter.notifyDataSetChanged();
        activity.waitingNum--;
        Log.d("mWaitingNum", activity.waitingNum + "");
        LabelHolder labelHolder = new LabelHolder(activity.waitingNum + "");
        EventBus.getDefault().post(labelHolder);
    }
}
