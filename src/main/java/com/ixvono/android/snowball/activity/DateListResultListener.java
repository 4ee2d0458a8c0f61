/*
 * Handles a page of dates loaded for MyDateFragment: on a refresh it empties the adapter first,
 * then appends the new page and records whether more pages may follow.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.bean.DateBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class DateListResultListener extends RecyclerListFragment.ListResultListener {
    final MyDateActivity.MyDateFragment fragment;
    final int reset;

    DateListResultListener(MyDateActivity.MyDateFragment fragment, int reset) {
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
        fragment.adapter.addAll(dateList);
    }
}
