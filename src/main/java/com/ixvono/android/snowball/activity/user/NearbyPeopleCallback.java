/*
 * Writes one page of nearby-people results into NearbyPeopleFragment's adapter, clearing it for
 * page 1, and passes failures to the application's error handler.
 */
package com.ixvono.android.snowball.activity.user;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * Adds a page of nearby people; the first page replaces what the list held.
 */
class NearbyPeopleCallback extends AbstractServiceImpl.ResultListener {
    final NearbyPeopleFragment fragment;
    final int page;

    NearbyPeopleCallback(NearbyPeopleFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Page 1 drops the old rows. Page 2, for example, adds its rows after those of page 1.
        if (page == 1) {
            fragment.adapter.clear();
        }
        fragment.adapter.addAll((List) result.getModel("list"));
    }

    @Override
    public void onError(ServiceException e) {
        // Redraws the current rows unchanged before the error is handled.
        fragment.adapter.notifyDataSetChanged();
        SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
    }
}
