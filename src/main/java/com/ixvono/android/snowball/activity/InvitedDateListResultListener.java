/*
 * Handles a page of invited dates loaded for MyInvitedDateFragment: on a refresh it empties the
 * adapter first, then records whether more pages may follow and appends the page.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.bean.DateBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class InvitedDateListResultListener extends RecyclerListFragment.ListResultListener {
    final MyDateActivity.MyInvitedDateFragment fragment;
    final int reset;

    InvitedDateListResultListener(MyDateActivity.MyInvitedDateFragment fragment, int reset) {
        // ListResultListener is an inner class of RecyclerListFragment, so the fragment is passed
        // as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        super.onSuccess(result);
        if (reset == 1) { //如果是刷新，需要清空
            fragment.adapter.clear();
        }

        List<DateBean> dateList = (List<DateBean>) result.getModel("list");
        //没有数据即没有更多数据
        fragment.hasMore = !CollectionUtils.isEmpty(dateList);

        // The page first goes through the fragment's own addAll, and the adapter receives the list
        // that call returns rather than the raw page.
        List items = fragment.addAll(dateList);
        fragment.adapter.addAll(items);
    }
}
