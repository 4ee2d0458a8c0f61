/*
 * Wraps the match endpoints and adapts their results to the listener types the match screens use.
 * The three card and list queries share queryDates, which differs only by endpoint key and parses
 * each list item into a Date with Gson. Other calls read a single object from the reply with
 * StatusObjectResultBuilder or only check success with SuccessResultBuilder. Adapters turn success
 * into the model or a BaseData with status 1 and failure into a BaseData with status 0 and the
 * exception's message.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.activity.BaseData;
import com.ixvono.android.snowball.activity.BaseDataListener;
import com.ixvono.android.snowball.activity.DefaultLoadDataListener;
import com.ixvono.android.snowball.activity.DefaultResponseListener;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.bean.IsMatch;
import com.ixvono.android.snowball.biz.service.MatchService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.ListResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.SuccessResultBuilder;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds its URL and params and hands a result builder to NetClient.get along with the
 * caller's listener; the match lists come back under "list" as Date items. The swipe screen's
 * listeners are reached through a ResultListener that hands them the model, or a BaseData with
 * the failure.
 */
public class MatchServiceImpl extends AbstractServiceImpl implements MatchService {

    public MatchServiceImpl(Context context) {
        super(context);
    }

    // 遇：与我匹配的人
    @Override
    public void queryMatch(long uid, int pageSize, long unitId, float latitude, float longitude,
            ResultListener listener) {
        queryDates("api.v1.match.queryMatch", uid, pageSize, unitId, latitude, longitude, listener);
    }

    // 关于：向我发出请求的人
    @Override
    public void queryRequest(long uid, int pageSize, long unitId, float latitude, float longitude,
            ResultListener listener) {
        queryDates("api.v1.match.queryRequest", uid, pageSize, unitId, latitude, longitude, listener);
    }

    private void queryDates(String key, long uid, int pageSize, long unitId, float latitude, float longitude,
            ResultListener listener) {
        String url = ApiUtils.buildUrl(key);
        // unitId is the cursor: the unit id of the last item already shown, 0 for the first page.
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("pageSize", pageSize)
                .put("unitId", unitId).put("latitude", latitude).put("longitude", longitude).build();
        NetClient.get(context, url, params, new ListResultBuilder<Date>() {
            @Override
            protected Date buildListItem(JSONObject data) throws JSONException {
                // Each item is turned back into JSON text and parsed by Gson, so Date's fields
                // must match the item's keys.
                return GsonUtils.getGson().fromJson(data.toString(), Date.class);
            }
        }, listener);
    }

    @Override
    public void getOnlineCount(long uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.match.getOnlineCount");
        Map<String, String> params = new RequestParams(context).put("uid", uid).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // Assumes data is a JSON object; getInt throws JSONException if "count" is missing
                // or not a number.
                map.put("count", ((JSONObject) data).getInt("count"));
                return map;
            }
        }, listener);
    }

    @Override
    public void getOnlineCount(long uid, final BaseDataListener listener) {
        // Reuses the ResultListener form and only reshapes its result for the BaseDataListener
        // caller.
        getOnlineCount(uid, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                // The count is passed as text, so 42 reaches the listener as "42" with status 1.
                listener.onSuccess(new BaseData(1, String.valueOf(result.getModel("count"))));
            }

            @Override
            public void onError(ServiceException e) {
                listener.onFail(new BaseData(0, e.getMessage()));
            }
        });
    }

    // 约会卡片：还没有表态过的人，接着 unitId 往后取
    @Override
    public void queryDating(long uid, int pageSize, long unitId, float latitude, float longitude,
            final DefaultLoadDataListener<List<Date>> listener) {
        queryDates("api.v1.match.queryDating", uid, pageSize, unitId, latitude, longitude, new ResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResultSupport result) {
                // The model map holds plain Objects, hence the unchecked cast; the "list" entry
                // was filled by queryDates with Date items. The second argument is always an empty
                // string here.
                listener.onSuccess((List<Date>) result.getModel("list"), "");
            }

            @Override
            public void onError(ServiceException e) {
                listener.onFail(new BaseData(0, e.getMessage()));
            }
        });
    }

    @Override
    public void isMatch(Context context, long uid, final DefaultResponseListener<IsMatch> listener) {
        // Builds its params from the context argument, which shadows the service's own context
        // field.
        String url = ApiUtils.buildUrl("api.v1.match.isMatch");
        Map<String, String> params = new RequestParams(context).put("uid", uid).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // The whole data object becomes one IsMatch, stored under "match" for the adapter
                // below.
                map.put("match", GsonUtils.getGson().fromJson(data.toString(), IsMatch.class));
                return map;
            }
        }, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                listener.onSuccess((IsMatch) result.getModel("match"));
            }

            @Override
            public void onError(ServiceException e) {
                listener.onFail(new BaseData(0, e.getMessage()));
            }
        });
    }

    // 屏蔽：不再出现在卡片里
    @Override
    public void shieldUser(long uid, String shieldUid, DefaultResponseListener<BaseData> listener) {
        sendToUser("api.v1.match.shieldUser", uid, shieldUid, listener);
    }

    // 喜欢：向对方发出请求
    @Override
    public void addRequest(long uid, String toUid, DefaultResponseListener<BaseData> listener) {
        sendToUser("api.v1.match.addRequest", uid, toUid, listener);
    }

    /**
     * Shared by shieldUser and addRequest, which differ only by endpoint key; the other user's id
     * is sent as "toUid" in both.
     */
    private void sendToUser(String key, long uid, String toUid, final DefaultResponseListener<BaseData> listener) {
        String url = ApiUtils.buildUrl(key);
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("toUid", toUid).build();
        NetClient.get(context, url, params, new SuccessResultBuilder(), new ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                // The reply has no payload to pass on, so success is reported as status 1 with an
                // empty message.
                listener.onSuccess(new BaseData(1, ""));
            }

            @Override
            public void onError(ServiceException e) {
                listener.onFail(new BaseData(0, e.getMessage()));
            }
        });
    }
}
