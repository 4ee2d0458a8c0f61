/*
 * Handles the server reply for one page of public posts in PostListActivity. Success parses the
 * data model into CircleSubjectBean items, replaces the list on page 1 or appends otherwise,
 * advances publicPage and sets whether the list view may load more. Failure hides loading and
 * sends message 2 for the empty state.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class PublicPostLoadResultListener extends AbstractServiceImpl.ResultListener {
    final PostListActivity activity;

    PublicPostLoadResultListener(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        this.activity.hideLoading();
        this.activity.handler.sendEmptyMessage(2);
        SnowballApplication.getInstance().handleError(this.activity, paramServiceException);
    }

    @Override
    public void onResultEnd(boolean paramBoolean) {
        super.onResultEnd(paramBoolean);
        // Ends the list view's load-more state when the request finishes.
        activity.publicListView.finishLoading();
    }

    @Override
    public void onSuccess(ResultSupport paramResultSupport) {
        List localList = null;
        this.activity.hideLoading();
        try {
            Gson localGson = GsonUtils.getGson();
            Type localType = new CircleSubjectListType(this).getType();
            // On a parse failure the list stays null and is handled like an empty page.
            localList = (List) localGson.fromJson(paramResultSupport.getModel("data").toString(), localType);
        } catch (Exception localException) {
            this.activity.hideLoading();
            localException.printStackTrace();
        }
        // Page 1 means a fresh or refreshed load, so the old items are cleared first.
        if (activity.publicPage == 1) {
            activity.publicReset = true;
            activity.publicItems.clear();
        }
        if ((localList != null) && (localList.size() > 0))
            this.activity.publicItems.addAll(localList);
        activity.publicAdapter.notifyDataSetChanged();
        // An empty or failed page turns off load-more and leaves publicPage unchanged.
        if ((localList == null) || (localList.size() == 0)) {
            activity.publicListView.setNeedLoadMore(false);
        } else {
            this.activity.publicPage = (1 + this.activity.publicPage);
            // Fewer than 20 items marks the last page; for example, 20 items allows another load,
            // while 12 does not.
            activity.publicListView.setNeedLoadMore(localList.size() >= 20);
        }
        // Message 1 shows the list or the empty view for the active tab.
        this.activity.handler.sendEmptyMessage(1);
    }
}
