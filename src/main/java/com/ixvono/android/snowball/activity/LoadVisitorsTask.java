/*
 * Sets activity.loading on the UI thread, fetches the page with a gzip-enabled HTTP GET in the
 * background, and on the UI thread clears the flag and spinners before any rows are added. The
 * page is parsed from data.list of the reply. Success also updates activity.hasMore and
 * activity.page, so the next call asks for the following page.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;
import android.view.View;

import com.baidu.android.benben.http.DroidHttpClient;
import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.bean.user.VisitorBean;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches one page of the users who visited a profile (uid, page, page size) off the main thread,
 * then shows it; the first page replaces what the grid held. A failed fetch shows nothing new.
 */
class LoadVisitorsTask extends AsyncTask<Object, Void, List<VisitorBean>> {
    final RecentVisitorsActivity activity;
    /**
     * When true the adapter is cleared before the new rows are added.
     */
    final boolean refresh;

    LoadVisitorsTask(RecentVisitorsActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onPreExecute() {
        // Set before the background work starts and cleared in onPostExecute whether the fetch
        // worked or not.
        activity.loading = true;
    }

    @Override
    protected List<VisitorBean> doInBackground(Object... params) {
        // The params come in the order uid, page, page size, and String.valueOf turns each into
        // text whatever its type.
        Map<String, String> query = new ApiUtils.RequestParams(activity).put("uid", String.valueOf(params[0]))
                .put("page", String.valueOf(params[1])).put("pageSize", String.valueOf(params[2])).build();
        // The map is copied into name-value pairs because buildQueryString takes that list.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        try {
            DroidHttpClient client = new DroidHttpClient().supportGzip();
            String url = ApiUtils.buildUrl("api.v1.user.getComeVisitorsList") + "?" + client.buildQueryString(pairs);
            JSONObject json = client.get(url).asJSONObject();
            // Any exception in this block, from the network, the JSON or checkResult, lands in the
            // catch below.
            ApiUtils.checkResult(json);
            return GsonUtils.getGson().fromJson(json.getJSONObject("data").getJSONArray("list").toString(),
                    new TypeToken<List<VisitorBean>>() {
                    }.getType());
        } catch (Exception e) {
            // Null tells onPostExecute the fetch failed, so the grid, hasMore and page stay as
            // they were.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<VisitorBean> visitors) {
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.pullGrid.onRefreshComplete();
        if (visitors != null) {
            if (refresh) {
                activity.visitorAdapter.clear();
            }
            activity.visitorAdapter.addAll(visitors);
            // A full page means more may follow: with a page size of 20, 20 visitors give true and
            // 7 give false.
            activity.hasMore = visitors.size() >= RecentVisitorsActivity.PAGE_SIZE;
            // The page only moves on after a success, so a failed page is asked for again next
            // time.
            activity.page++;
        }
        // The empty layout shows whenever the adapter holds no rows, also after a failed first
        // load.
        activity.emptyLayout.setVisibility(activity.visitorAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
