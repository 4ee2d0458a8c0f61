/*
 * Handles the server's reply to accepting a date request. On success it updates the request, the
 * date's counts and the waiting total in place, then redraws the list and posts the new total on
 * the event bus. On failure it passes the error to the application-wide handler and changes
 * nothing locally.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.bean.DateRequest;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.LabelHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class AcceptDateListener extends AbstractServiceImpl.ResultListener {
    final DateRequestActivity activity;
    final DateRequest request;
    final DateBean bean;

    AcceptDateListener(DateRequestActivity activity, DateRequest request, DateBean bean) {
        this.activity = activity;
        this.request = request;
        this.bean = bean;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        request.setDate_accept_status(2);
        // The accepted count goes up by one and the count of applications down by one, never
        // below zero.
        bean.setAccept_num(bean.getAccept_num() + 1);
        if (bean.getApply_num() - 1 >= 0) {
            bean.setApply_num(bean.getApply_num() - 1);
        }
        // The local objects are changed instead of being reloaded from the server, so the adapter
        // must be notified for the list to show the new values.
        activity.adapter.notifyDataSetChanged();
        // The waiting total drops by one for each accepted request and is posted as a string, so 3
        // pending becomes a label of "2".
        activity.waitingNum--;
        LabelHolder labelHolder = new LabelHolder(activity.waitingNum + "");
        EventBus.getDefault().post(labelHolder);
    }
}
