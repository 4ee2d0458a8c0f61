/*
 * Applies the outcome of a group list request to the fragment. Successful rows go to onDataLoaded,
 * and errors are shown and may bring up the empty placeholder. When the result ends, the load-more
 * and pull-to-refresh indicators are stopped.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class GroupListResultListener extends AbstractServiceImpl.ResultListener {

    final GroupListFragment fragment;
    final boolean append;

    GroupListResultListener(GroupListFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().showError(fragment.getActivity(), e);
        // A missing adapter or a count of one or less is treated as empty, so an adapter holding a
        // single entry still shows the placeholder.
        if (fragment.adapter == null || fragment.adapter.getCount() <= 1) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyImage.setImageResource(R.drawable.group_none);
            fragment.emptyTextLine1.setVisibility(View.GONE);
            fragment.emptyTextLine2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultEnd(boolean isNull) {
        super.onResultEnd(isNull);
        fragment.listView.finishLoading();
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResultSupport rs) {
        List groupList = (List) rs.getModel("list");
        // Load-more stays enabled only while the latest response held rows, so a list reported
        // empty by CollectionUtils turns it off.
        fragment.listView.setNeedLoadMore(!CollectionUtils.isEmpty(groupList));
        // On page 1 the old rows are cleared first, so a refresh replaces the list rather than
        // adding to it.
        if (fragment.page == 1 && fragment.adapter != null) {
            fragment.adapter.clear();
        }
        fragment.onDataLoaded(groupList, 2, append);
    }
}
