/*
 * Feeds a paged service result into a PullToRefreshFragment. On success it fills the adapter and
 * records the page number and whether more pages follow. Errors go to the shared handler, and the
 * end of every request hides the loading view and completes the pull gesture.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.BaseArrayAdapter;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * Puts one page of a list result ("list", "currentPage", "hasMore") into the fragment's adapter;
 * page 1 replaces what was there.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PullToRefreshFragment$PullToRefreshResultListener extends AbstractServiceImpl.ResultListener {
    final PullToRefreshFragment fragment;

    public PullToRefreshFragment$PullToRefreshResultListener(PullToRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        BaseArrayAdapter adapter = fragment.getAdapter();
        // Results that arrive after the fragment has left its activity are dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        List list = (List) result.getModel("list");
        // "currentPage" and "hasMore" must both be present, since unboxing a missing value throws.
        int page = (Integer) result.getModel("currentPage");
        // Page 1 is a refresh and later pages append: page 1 with 20 items followed by page 2 with
        // 20 items gives 40 rows.
        if (page == 1) {
            adapter.clear();
        }
        adapter.addAll(list);
        fragment.setCurrentPage(page);
        fragment.setHasMoreData((Boolean) result.getModel("hasMore"));
        // Emptiness is judged after adding, so an empty page 2 still leaves the earlier rows
        // showing.
        fragment.showEmptyContainer(adapter.isEmpty());
    }

    @Override
    public void onError(ServiceException exception) {
        if (fragment.getActivity() != null) {
            SnowballApplication.getInstance().handleError(fragment.getActivity(), exception);
        }
    }

    @Override
    public void onResultEnd(boolean success) {
        // Runs after both success and failure, so the pull indicator is released either way.
        fragment.hideLoadingView();
        fragment.getPullToRefresh().onRefreshComplete();
    }
}
