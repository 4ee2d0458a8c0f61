/*
 * Handles one page of circle search results for ProfileToCircleActivity. The "data" model is
 * parsed with Gson into a CircleSearchQueryClassBean. The listener then decides whether the list
 * may load more, passes the beans to showCircles and advances the activity's page counter. The
 * showEmptyTip flag only controls whether an empty later page raises a no-more-data toast. When
 * the result ends, the refresh spinner and the load-more footer are reset.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

class CircleListResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileToCircleActivity activity;
    final boolean showEmptyTip;

    CircleListResultListener(ProfileToCircleActivity activity, boolean showEmptyTip) {
        this.activity = activity;
        this.showEmptyTip = showEmptyTip;
    }

    @Override
    public void onSuccess(ResultSupport support) {
        activity.refreshLayout.setRefreshing(false);
        CircleSearchQueryClassBean tempData = null;
        try {
            Gson gson = GsonUtils.getGson();
            Type type = new CircleSearchTypeToken(this).getType();
            // Any parse failure, including a missing "data" model whose toString call fails, is
            // caught and leaves tempData null. The next branch treats a null result as the end of
            // the data.
            tempData = gson.fromJson(support.getModel("data").toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempData == null) {
            activity.listView.setNeedLoadMore(false);
            return;
        }

        // Load-more stays on only for a full page. With pageSize 20, a page of 20 circles keeps it
        // on and a page of 19 turns it off.
        activity.listView.setNeedLoadMore(tempData.getCircle() != null && tempData.getCircle().size() >= activity.pageSize);
        if (tempData.getCircle() == null) {
            Toast.makeText(activity.getApplicationContext(), R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showCircles(tempData);

        // The page advances when circles came back, or after page 1 even when it was empty. For
        // example, page 1 with zero circles moves to 2. Page 3 with zero circles stays at 3 and
        // shows a toast if showEmptyTip is false.
        if (tempData.getCircle() != null && (tempData.getCircle().size() != 0 || activity.page == 1)) {
            activity.page++;
        } else if (!showEmptyTip) {
            Toast.makeText(activity.getApplicationContext(), R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(ServiceException error) {
        activity.refreshLayout.setRefreshing(false);
        SnowballApplication.getInstance().handleError(activity.getApplicationContext(), error);
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        activity.refreshLayout.setRefreshing(false);
        activity.listView.finishLoading();
        activity.refreshLayout.setRefreshing(false);
    }
}
