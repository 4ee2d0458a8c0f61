/*
 * Receives pages of emoticon packs for the store screen. A successful reply replaces the pack
 * list, decides whether scrolling may load more, and sets the banner. Each finished request also
 * stops the refresh spinner and the list's loading state.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class EmoticonStoreListener extends AbstractServiceImpl.ResultListener{
    final EmoticonStoreActivity activity;

    EmoticonStoreListener(EmoticonStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onResultEnd(boolean success) {
        // The base handling runs first. The pull-to-refresh spinner and the list's loading footer
        // are then cleared for either value of success.
        super.onResultEnd(success);
        activity.refreshLayout.setRefreshing(false);
        activity.listView.finishLoading();
    }

    /**
     * Replaces packs with the page that was just received and allows loading more only when a
     * full page arrived.
     */
    @Override
    public void onSuccess(ResultSupport result) {
        activity.refreshLayout.setRefreshing(false);
        activity.packs = (List) result.getModel("list");
        // With a pageSize of 20, a page of 20 packs allows another load, while a page of 12 stops
        // further loads.
        activity.listView.setNeedLoadMore(activity.packs.size() >= activity.pageSize);
        // The result must carry a bannerUrl entry, because toString is called on it directly.
        activity.coverUrl = result.getModel("bannerUrl").toString();
        activity.updateList();
    }
}
