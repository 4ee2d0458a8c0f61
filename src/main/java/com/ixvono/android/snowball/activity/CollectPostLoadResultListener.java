/*
 * Handles the server reply for one page of collected posts in PostListActivity. Success parses the
 * data model into CircleSubjectBean items, clears the list first when page 1 was requested,
 * appends the items, advances collectPage and updates the list footer. Error sends message 2 to
 * the activity's handler for the empty state.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class CollectPostLoadResultListener extends AbstractServiceImpl.ResultListener {
    final PostListActivity activity;

    CollectPostLoadResultListener(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        this.activity.handler.sendEmptyMessage(2);
        SnowballApplication.getInstance().handleError(this.activity, paramServiceException);
    }

    @Override
    public void onSuccess(ResultSupport paramResultSupport) {
        List localObject = null;
        try {
            Gson localGson = GsonUtils.getGson();
            Type localType = new CollectCircleSubjectListType(this).getType();
            // A parse failure is only printed and leaves the list null, which is then handled like
            // an empty page.
            localObject = (List) localGson.fromJson(paramResultSupport.getModel("data").toString(), localType);
            Log.d("list", "" + localObject.size());
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // Page 1 means a fresh or refreshed load, so old items are dropped before the new ones go
        // in.
        if (activity.collectPage == 1) {
            activity.collectReset = true;
            activity.collectItems.clear();
        }
        if ((localObject != null) && (localObject.size() > 0))
            this.activity.collectItems.addAll(localObject);
        activity.collectAdapter.notifyDataSetChanged();
        // An empty or failed page stops paging and leaves collectPage where it was.
        if ((localObject == null) || (localObject.size() == 0)) {
            this.activity.hideLoading();
            activity.collectHasMore = false;
        } else {
            this.activity.collectPage = (1 + this.activity.collectPage);
            // A page of 20 or more items means more may follow; for example, 20 items keeps paging
            // on, while 15 turns it off.
            activity.collectHasMore = (localObject.size() >= 20);
        }
        activity.collectListView.updateFootView(activity.collectHasMore);
        // Message 1 asks the activity's handler to show the list or the empty view for the active
        // tab.
        this.activity.handler.sendEmptyMessage(1);
    }
}
