/*
 * Result listener for one page of requests on a date: it parses the "list" array into DateRequest
 * objects, decides whether more pages exist, adds the rows through the activity's adapter and
 * advances the page counter. It works on the page, requests, waitingNum, adapter and list views
 * held by DateRequestActivity.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateRequest;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class DateRequestLoadResultListener extends AbstractServiceImpl.ResultListener {

    final DateRequestActivity activity;

    DateRequestLoadResultListener(DateRequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException exception) {
    	SnowballApplication.getInstance().handleError(activity, exception);
        activity.listView.updateFootView(false);
    }

    @Override
    public void onResultEnd(boolean hasError) {
        // Receives hasError either way, and stops both the pull-to-refresh spinner and the list's
        // loading state.
        activity.refreshLayout.setRefreshing(false);
        activity.listView.finishLoading();
        super.onResultEnd(hasError);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        List<DateRequest> userList = null;
        try {
            JSONObject jObject = new JSONObject(resultSupport.getModel("data").toString());
            Gson gson = GsonUtils.getGson();
            Type type = new DateRequestListTypeToken(this).getType();
            userList = gson.fromJson(jObject.getJSONArray("list").toString(), type);
            // A page shorter than 10 rows counts as the last: 7 rows turns load-more off, while
            // exactly 10 keeps it on.
            if (userList.size() < 10) {
                activity.listView.setNeedLoadMore(false);
            } else {
                activity.listView.setNeedLoadMore(true);
            }
            // The adapter is attached only on the first successful load.
            if (null == activity.listView.getAdapter()) {
                activity.listView.setAdapter(activity.adapter);
            }
            // A reload of page 1 replaces the rows shown.
            if (activity.page == 1) {
                activity.requests.clear();
            }
            activity.adapter.updateRequests(userList);
            activity.adapter.notifyDataSetChanged();
            Log.d("users", userList.toString());
        } catch (Exception e) {
            // A parse failure is only printed; if it happens before userList is assigned, userList
            // stays null and the paging step below is skipped.
            e.printStackTrace();
        }
        if (null != userList) {
            if (userList.size() > 0) {
                // page advances only on a non-empty result; an empty first page shows the no_data
                // toast instead.
                activity.page++;
            } else {
                if (1 == activity.page) {
                    Toast.makeText(activity.getApplicationContext(), R.string.no_data, Toast.LENGTH_LONG).show();
                }
            }
            for (DateRequest request : userList) {
                // waitingNum adds up across pages; refresh sets it back to 0 before page 1.
                if (request.getDate_accept_status() == 1) {
                    activity.waitingNum++;
                }
            }
        }
    }
}
