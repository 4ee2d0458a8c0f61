/*
 * Processes one page of a user's published posts for the profile post fragment. onSuccess parses
 * the data model into CircleSubjectBean objects and decides from the page size whether more can
 * load. It then resets the list on the first page, appends the items and records the last item's
 * timestamp in lastId. onResultEnd stops the list's load-more and pull-refresh indicators.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class ProfilePostListResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileToPostListActivity.PublishPostFragment owner;

    ProfilePostListResultListener(ProfileToPostListActivity.PublishPostFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onError(ServiceException exception) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(ProfilePostListResultListener.this.owner.getActivity(), exception.getMessage(), 0).show();
    }

    @Override
    public void onResultEnd(boolean cancelled) {
        super.onResultEnd(cancelled);
        ProfilePostListResultListener.this.owner.listView.finishLoading();
        ProfilePostListResultListener.this.owner.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        List<CircleSubjectBean> alist =null;
        try {
            Gson gson = GsonUtils.getGson();
            Type type = new CircleSubjectListType2(this).getType();
            alist = gson.fromJson(result.getModel("data").toString(), type);
            // A full page means more may exist: with pageSize 20, 20 items keep load-more on while
            // 19 turn it off. A parse failure, including a missing data model, turns it off and
            // leaves alist null.
            ProfilePostListResultListener.this.owner.listView.setNeedLoadMore(alist.size() >= ProfilePostListResultListener.this.owner.pageSize);
        }  catch (Exception e) {
            ProfilePostListResultListener.this.owner.listView.setNeedLoadMore(false);
            e.printStackTrace();
        }

        // A first-page result replaces rather than extends: the items are cleared and lastId is
        // reset before new data is added.
        if (ProfilePostListResultListener.this.owner.page == 1) {
            ProfilePostListResultListener.this.owner.updateItems(null);
            ProfilePostListResultListener.this.owner.lastId = 0;
        }

        if (alist != null && alist.size() > 0) {
            ProfilePostListResultListener.this.owner.lastId = alist.get(alist.size() - 1).getTimestamp();
            ProfilePostListResultListener.this.owner.updateItems(alist);
        }
        if(alist==null||alist.size()==0){
            Toast.makeText(ProfilePostListResultListener.this.owner.getActivity(), R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
        }
        // Only a first page that came back empty shows the empty view; lastId is 0 here in that
        // case, since it was reset above and not set since.
        if (ProfilePostListResultListener.this.owner.page == 1 && ProfilePostListResultListener.this.owner.lastId == 0 && (alist == null || alist.size() == 0)) {
            ProfilePostListResultListener.this.owner.showEmptyView();
        }
    }
}
