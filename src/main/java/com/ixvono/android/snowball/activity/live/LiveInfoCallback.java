/*
 * Fills LiveMoneyListFragment's money adapter from one page of UserLiveInfo. Page 1 clears the
 * adapter first, then the reply's red board list is appended. An empty reply or an error only
 * notifies the adapter.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.bean.live.UserLiveInfo;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Shows the givers of the page that was asked for; the first page replaces the list.
 */
class LiveInfoCallback extends AbstractServiceImpl.ResultListener {
    private final LiveMoneyListActivity.LiveMoneyListFragment fragment;
    /**
     * Fixed when the request is made, so each reply knows on its own whether it replaces the list
     * or appends to it.
     */
    private final int page;

    LiveInfoCallback(LiveMoneyListActivity.LiveMoneyListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        UserLiveInfo info = (UserLiveInfo) result.getModel("data");
        if (page == 1) {
            fragment.moneyAdapter.clear();
        }
        // A missing info or a missing board adds nothing, but the adapter is still notified. For
        // example, page 1 with no board ends as an empty list.
        if (info != null && info.getRedBoard() != null) {
            fragment.moneyAdapter.addAll(info.getRedBoard());
        } else {
            fragment.moneyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ServiceException exception) {
        // Notified before the attach check, so the adapter updates even when no toast can be
        // shown.
        fragment.moneyAdapter.notifyDataSetChanged();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
