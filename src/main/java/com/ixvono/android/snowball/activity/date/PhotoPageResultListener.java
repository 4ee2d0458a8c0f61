/*
 * Result callback for one page of NearbyFragment photos: it adds the page to nearbyAdapter,
 * emptying the adapter first when pageType is 1, and records whether the page held any items.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class PhotoPageResultListener extends RecyclerListFragment.ListResultListener {
    final int pageType;
    final NearbyFragment owner;

    PhotoPageResultListener(NearbyFragment fragment, int pageType) {
        // ListResultListener is an inner class of RecyclerListFragment, so its constructor needs
        // an enclosing instance; the fragment supplies it here.
        fragment.super();
        this.pageType = pageType;
        owner = fragment;
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        //定义第一次加载开关
        owner.firstLoad = false;

    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The base call advances the fragment's page counter.
        super.onSuccess(result);
        if (pageType == 1) {
            owner.nearbyAdapter.clear();
        }
        List photos = (List) result.getModel("list");

        owner.ready = !CollectionUtils.isEmpty(photos);

        owner.nearbyAdapter.addAll(photos);
    }
}
