/*
 * Receives one page of the target's visitors and fills the visitor list fragment's adapter, or
 * passes a failure to the application's error handler.
 */
package com.ixvono.android.snowball.activity.user;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * Adds a page of the target's recent visitors; the first page replaces what the list held.
 */
class VisitorsCallback extends AbstractServiceImpl.ResultListener {
    final UserListActivity.VisitorListFragment fragment;
    final int page;
    final int refresh;

    VisitorsCallback(UserListActivity.VisitorListFragment fragment, int page, int refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Only a refresh value of 1 clears the adapter first; any other value appends to the rows
        // shown.
        if (refresh == 1) {
            fragment.adapter.clear();
        }
        // The "list" model is cast to a raw List, and addAll notifies the adapter so the rows
        // redraw.
        fragment.adapter.addAll((List) result.getModel("list"));
    }

    @Override
    public void onError(ServiceException e) {
        // The adapter is not touched when the request fails.
        SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
    }
}
