/*
 * Receives one page of the about list in DateListActivity. When lastAboutUnitId is 0 the old rows
 * are cleared first, and otherwise the page is appended. The handler then gets 2 when the list is
 * empty and 1 when it has rows.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * A page of the 关于 list (the requests sent to the user): the first page replaces the list, later
 * pages are appended.
 */
class RequestQueryCallback extends AbstractServiceImpl.ResultListener {

    final DateListActivity activity;

    RequestQueryCallback(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
        // Even after a failure, message 1 is sent so the screen leaves its loading state.
        activity.handler.sendEmptyMessage(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResultSupport result) {
        List<Date> dates = (List<Date>) result.getModel("list");
        if (activity.lastAboutUnitId == 0) {
            // Example: a refresh with id 0 and 5 results leaves exactly 5 rows, while a later page
            // with 5 results on top of 20 rows gives 25.
            activity.aboutDates.clear();
        }
        // A missing list counts as no results. After a clear this leads to message 2.
        if (dates != null) {
            activity.aboutDates.addAll(dates);
        }
        activity.handler.sendEmptyMessage(activity.aboutDates.isEmpty() ? 2 : 1);
    }
}
