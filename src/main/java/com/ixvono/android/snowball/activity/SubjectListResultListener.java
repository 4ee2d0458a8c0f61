/*
 * Handles one page of a fragment's subject list. The "data" model is parsed with Gson into a list
 * of CircleSubjectBean, and a full page turns load-more on. On page 1, old items and lastId are
 * reset first. Non-empty results then go to updateItems, and lastId becomes the last item's
 * timestamp. An empty result shows a toast, and an empty first page also shows the empty view.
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

class SubjectListResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileToPostListActivity.MyCommentFragment host;

    SubjectListResultListener(ProfileToPostListActivity.MyCommentFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ResultSupport support) {
        List<CircleSubjectBean> tempData = null;
        try {
            Gson gson = GsonUtils.getGson();
            Type type = new CircleSubjectTypeToken(this).getType();
            tempData = gson.fromJson(support.getModel("data").toString(), type);

            // If "data" is JSON null, tempData is null and size() throws. The catch block then
            // turns load-more off, the same as for a parse error.
            host.listView.setNeedLoadMore(tempData.size() >= host.pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            host.listView.setNeedLoadMore(false);
        }
        // On page 1 the old items are cleared and lastId is reset, even when this response failed
        // to parse.
        if (host.page == 1) {
            host.updateItems(null);
            host.lastId = 0L;
        }
        if (tempData != null && tempData.size() > 0) {
            // lastId takes the timestamp of the final item. For example, items with timestamps
            // 300, 200 and 100 leave lastId at 100.
            host.lastId = tempData.get(tempData.size() - 1).getTimestamp();
            host.updateItems(tempData);
        }

        if (tempData == null || tempData.size() == 0) {
            Toast.makeText(host.getActivity(), R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
        }

        // After the page-1 reset, lastId stays 0 only when nothing was appended. So the empty view
        // appears just for an empty first page.
        if (host.page == 1 && host.lastId == 0 && (tempData == null || tempData.size() == 0)) {
            host.showEmptyView();
        }
    }

    @Override
    public void onError(ServiceException error) {
        Toast.makeText(host.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        host.listView.finishLoading();
        host.refreshLayout.setRefreshing(false);
    }
}
