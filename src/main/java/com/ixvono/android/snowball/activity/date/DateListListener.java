/*
 * Applies a paged date list response to DateFragment. It parses the list model into DateBean
 * objects with Gson and updates the fragment's list, empty view and load-more state. Paging rests
 * on the static DateFragment.currentPage: a non-empty page goes to the adapter under the current
 * number, and then the counter advances. onResultEnd runs after success or error to stop the
 * loading footer and the refresh spinner.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class DateListListener extends AbstractServiceImpl.ResultListener {

    final DateFragment fragment;
    /**
     * True when the request came from a refresh; it suppresses the no-more-data toast.
     */
    final boolean refreshing;

    DateListListener(DateFragment fragment, boolean fresh) {
        this.fragment = fragment;
        refreshing = fresh;
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {

        Gson gson = GsonUtils.getGson();
        Type collectionType = new DateListTypeToken2(this).getType();

        List<DateBean> datas = gson.fromJson(resultSupport.getModel("list").toString(),
                collectionType);
        // Load-more stays on only after a full page: 20 items enable it, while 7 disable it.
        fragment.listView.setNeedLoadMore(datas.size() >= 20);
        int size = datas.size();

        // Only an empty first page shows the empty view and clears the old rows. An empty later
        // page keeps the rows already shown.
        if (size == 0 && DateFragment.currentPage == 1) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            if (fragment.adapter != null) {
                fragment.adapter.clear();
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }

        if (size == 0) {
            // The toast appears only for load-more requests. A refresh that finds nothing relies
            // on the empty view instead.
            if (!refreshing) {
                Toast.makeText(fragment.getActivity(), R.string.tip_no_more_data, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // 有数据时更新列表，页数+1
            fragment.adapter.replaceItems(datas, DateFragment.currentPage);
            fragment.adapter.notifyDataSetChanged();
            if (datas.size() > 0) {
                DateFragment.currentPage++;
            }
        }
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
        // Any failure shows the empty view, whichever page was requested.
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultEnd(boolean b) {
        super.onResultEnd(b);
        fragment.listView.finishLoading();
        fragment.refreshLayout.setRefreshing(false);
    }

}
