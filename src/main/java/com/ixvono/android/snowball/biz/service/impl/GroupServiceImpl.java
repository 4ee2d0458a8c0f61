/*
 * Wraps the group endpoints of the server API. Each method builds a URL with ApiUtils.buildUrl,
 * puts its arguments into a RequestParams map built from the inherited context, and passes both to
 * NetClient.get with a result builder and the caller's ResultListener. List calls use a
 * StatusArrayResultBuilder whose buildModel uses Gson to turn the payload into bean lists under
 * the key "list". Action calls use a StatusErrorResultBuilder that keeps only the status, as text,
 * and the raw data message. The second pendingList overload reuses the first and adapts its
 * ResultSupport for a DefaultLoadDataListener, so it depends on the "list" key staying the same.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.activity.BaseData;
import com.ixvono.android.snowball.activity.DefaultLoadDataListener;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusErrorResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Uses the context field inherited from AbstractServiceImpl; every method passes it both to
 * RequestParams and to NetClient.
 */
public class GroupServiceImpl extends AbstractServiceImpl implements GroupService {

    public GroupServiceImpl(Context context) {
        super(context);
    }

    /**
     * Fetches one page of the groups the user has joined near a position. page and pageSize are
     * sent unchanged, with no range check here.
     */
    @Override
    public void getJoinedGroup(float latitude, float longitude, int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/group/getJoinedGroup");
        Map<String, String> params = new RequestParams(context).put("latitude", latitude).put("longitude", longitude).put("page", page)
                .put("pageSize", pageSize).build();
        NetClient.get(context, url, params, new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String data, int status, Object obj) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                List<GroupItemInfo> list = GsonUtils.getGson().fromJson(obj.toString(), new TypeToken<ArrayList<GroupItemInfo>>() {
                }.getType());
                map.put("list", list);
                return map;
            };
        }, listener);
    }

    /**
     * Sends a join request for group gid on behalf of uid. The reason argument goes to the server
     * under the parameter name "type".
     */
    @Override
    public void groupApply(String gid, String reason, String uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/group/apply");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("uid", uid).put("type", reason).build();
        NetClient.get(context, url, params, new StatusErrorResultBuilder() {
            // Unlike the other action calls here, this one stores the status under "status" rather
            // than "data". The status is turned into text, so a status of 1 is read back as the
            // string "1".
            protected Map<String, Object> buildModel(String data, int status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("status", status + "");
                map.put("msg", data);
                return map;
            };
        }, listener);
    }

    @Override
    public void groupExit(String gid, String uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.user.quitGroup");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("uid", uid).build();
        NetClient.get(context, url, params, new StatusErrorResultBuilder() {
            // Parses nothing from data. It keeps the status as text under "data" and the raw
            // message under "msg".
            protected Map<String, Object> buildModel(String data, int status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", status + "");
                map.put("msg", data);
                return map;
            };
        }, listener);
    }

    @Override
    public void ignoreApply(String gid, String uids, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/group/ignoreApply");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("uids", uids).build();
        NetClient.get(context, url, params, new StatusErrorResultBuilder() {
            protected Map<String, Object> buildModel(String data, int status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", status + "");
                map.put("msg", data);
                return map;
            };
        }, listener);
    }

    @Override
    public void joinGroupByBatch(String gid, String uids, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/group/joinGroupByBatch");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("uids", uids).build();
        NetClient.get(context, url, params, new StatusErrorResultBuilder() {
            protected Map<String, Object> buildModel(String data, int status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", status + "");
                map.put("msg", data);
                return map;
            };
        }, listener);
    }

    @Override
    public void pendingList(String gid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/group/pendingList");
        Map<String, String> params = new RequestParams(context).put("gid", gid).build();
        NetClient.get(context, url, params, new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String data, int status, Object obj) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                List<NewGroupMemberInfo> list = GsonUtils.getGson().fromJson(obj.toString(), new TypeToken<ArrayList<NewGroupMemberInfo>>() {
                }.getType());
                map.put("list", list);
                return map;
            };
        }, listener);
    }

    /**
     * Runs the same request as the ResultListener version and converts its outcome for a
     * DefaultLoadDataListener, so both overloads share one request path.
     */
    @Override
    public void pendingList(String gid, final DefaultLoadDataListener<List<NewGroupMemberInfo>> listener) {
        pendingList(gid, new ResultListener() {
            // The cast to List<NewGroupMemberInfo> is unchecked. It holds because the buildModel
            // above stores exactly that list under "list".
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResultSupport result) {
                listener.onSuccess((List<NewGroupMemberInfo>) result.getModel("list"), "");
            }

            @Override
            public void onError(ServiceException e) {
                // Only the exception message is passed on, wrapped in a BaseData with code 0.
                listener.onFail(new BaseData(0, e.getMessage()));
            }
        });
    }

    @Override
    public void quitGroup(String gid, String uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/group/quitGroup");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("uid", uid).build();
        NetClient.get(context, url, params, new StatusErrorResultBuilder() {
            protected Map<String, Object> buildModel(String data, int status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", status + "");
                map.put("msg", data);
                return map;
            };
        }, listener);
    }

    @Override
    public void updateMaxUsers(String gid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.user.updateMaxusers");
        Map<String, String> params = new RequestParams(context).put("gid", gid).build();
        NetClient.get(context, url, params, new StatusErrorResultBuilder() {
            protected Map<String, Object> buildModel(String data, int status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", status + "");
                map.put("msg", data);
                return map;
            };
        }, listener);
    }

}
