/*
 * Applies a date search response to DateSearchFragment, touching views only while the host
 * activity exists and is not finishing. A status of "1" means the data model holds a JSON object,
 * whose list array Gson parses into the fragment's dates. Any other status, or an error, shows the
 * empty view if the first page was requested. When a page is shown, the adapter receives its items
 * under the current page number and the static page advances. onResultEnd stops the footer and the
 * spinner after either outcome.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class DateSearchListener extends AbstractServiceImpl.ResultListener {
    final DateSearchFragment fragment;
    final boolean refreshing;

    DateSearchListener(DateSearchFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onError(ServiceException e) {

        // A response can arrive after the screen has closed, so view updates are skipped once the
        // activity is gone or finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (DateSearchFragment.page == 1) { // 第一页出错时显示无结果页面
                fragment.refreshLayout.setRefreshing(false);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            // Error reporting runs for every page, after the first-page views have been switched.
            SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
        }

    }

    @Override
    public void onResultEnd(boolean b) {
        super.onResultEnd(b);
        // finishLoading runs even without an activity; only the spinner call is guarded.
        fragment.listView.finishLoading();
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // ----stop refresh icon----------------------------------
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {

        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // ----stop refresh icon----------------------------------
            fragment.refreshLayout.setRefreshing(false);

            String data = resultSupport.getModel("data").toString();

            String tag = resultSupport.getModel("status").toString();

            // The status is compared through its string form, so only a value that prints exactly
            // as "1" counts as success.
            if (tag.equals("1")) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // A missing or non-array list makes getJSONArray throw JSONException, which
                    // the catch below handles like a parse failure.
                    JSONArray jsonArray = obj.getJSONArray("list");
                    if (jsonArray != null) {

                        Gson gson = GsonUtils.getGson();
                        Type collectionType = new DateListTypeToken(this).getType();

                        // A parse failure clears fragment.dates, so the checks below treat the
                        // page as empty.
                        fragment.dates = gson.fromJson(jsonArray.toString(), collectionType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.dates = null;
                }

                int size = 0;

                if (fragment.dates != null) {
                    size = fragment.dates.size();
                }

                if (size == 0 && DateSearchFragment.page == 1) { // 如果是第一页就是结果数为0
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }

                // Load-more stays on only after a full page: 20 results enable it, while 12
                // disable it.
                fragment.listView.setNeedLoadMore(size >= 20);

                // Page 1 with 0 results enters this branch. Page 3 with 0 results goes to the else
                // branch and shows a toast unless refreshing. Any page with results enters this
                // branch.
                if (fragment.dates != null && (size != 0 || DateSearchFragment.page == 1)) {
                    // The adapter is attached only once, on the first response that reaches this
                    // branch.
                    if (fragment.listView.getAdapter() == null) {
                        fragment.listView.setAdapter(fragment.adapter);
                    }

                    // An empty refresh shows the empty view and leaves page unchanged. The adapter
                    // is not given new items, so its earlier rows stay in it.
                    if (refreshing && size == 0) {
                        // 刷新时
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    } else {

                        // Items are handed over with the page number they were requested for.
                        // After page 1 is shown, page becomes 2, so the next scroll to the end
                        // fetches page 2.
                        fragment.adapter.replaceItems(fragment.dates, DateSearchFragment.page);
                        fragment.adapter.notifyDataSetChanged();

                        fragment.listView.setVisibility(View.VISIBLE);
                        // 显示列表页面，页数+1

                        DateSearchFragment.page = DateSearchFragment.page + 1;
                    }

                } else {
                    // The toast appears only for scroll-triggered loads.
                    if (!refreshing) {
                        Toast.makeText(fragment.getActivity(), R.string.tip_no_more_data,
                                        Toast.LENGTH_SHORT).show();
                    }
                }

            } else {

                if (DateSearchFragment.page == 1) { // 第一页时显示无结果页面
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
