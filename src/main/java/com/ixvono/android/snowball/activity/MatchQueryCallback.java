/*
 * Receives a page of dates from the service, merges it into activity.youDates and tells the
 * activity's handler to update through a message number.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * A page of the 遇 list: the first page (cursor 0) replaces the list, later pages are appended.
 */
class MatchQueryCallback extends AbstractServiceImpl.ResultListener {

    final DateListActivity activity;

    MatchQueryCallback(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
        // After an error the handler gets 1, the same message as a non-empty list.
        activity.handler.sendEmptyMessage(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResultSupport result) {
        List<Date> dates = (List<Date>) result.getModel("list");
        // lastYouUnitId 0 marks the first page, so earlier rows are dropped before adding.
        if (activity.lastYouUnitId == 0) {
            activity.youDates.clear();
        }
        // A null list adds nothing, but on the first page the list has still been cleared.
        if (dates != null) {
            activity.youDates.addAll(dates);
        }
        // 2 is sent when the list ends up empty and 1 otherwise; the handler decides what each
        // does.
        activity.handler.sendEmptyMessage(activity.youDates.isEmpty() ? 2 : 1);
    }
}
