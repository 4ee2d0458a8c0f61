/*
 * Receives one page of people around the map point and writes it into SearchResultPeopleFragment's
 * adapter, or passes a failure to the application's error handler.
 */
package com.ixvono.android.snowball.activity.user;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * Adds a page of people around the place; the first page replaces what the list held.
 */
class SearchResultPeopleCallback extends AbstractServiceImpl.ResultListener {
    final SearchResultPeopleFragment fragment;
    final int page;

    SearchResultPeopleCallback(SearchResultPeopleFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Page 1 empties the adapter; later pages are added after the rows already shown.
        if (page == 1) {
            fragment.adapter.clear();
        }
        // The "list" model is cast to a raw List; addAll notifies the adapter so the rows redraw.
        fragment.adapter.addAll((List) result.getModel("list"));
    }

    @Override
    public void onError(ServiceException e) {
        // The list stays unchanged on error.
        SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
    }
}
