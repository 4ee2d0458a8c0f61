/*
 * Wraps the backend's circle endpoints as asynchronous calls. Each method builds an address from a
 * fixed path with ApiUtils.buildUrl. It collects its arguments into a string map through
 * RequestParams bound to the inherited context, then hands URL, map, an optional result builder
 * and the caller's ResultListener to NetClient. The methods share no state beyond that context, so
 * they can be called in any order. Where a method supplies a builder, an anonymous subclass
 * reshapes the parsed reply into a Map keyed by names such as data, status, msg, list, post or
 * comment. Where it passes null, no custom shaping is supplied. search and the image branch of
 * addComment send by POST; every other request goes out through NetClient.get.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.ixvono.android.snowball.bean.user.MemberBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.JsonObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusStringResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method overrides CircleService and follows the same three steps: path, parameter map,
 * NetClient call. A new endpoint is added by repeating that shape, with a builder only when the
 * reply must be reshaped.
 */
public class CircleServiceImpl extends AbstractServiceImpl implements CircleService {

    /**
     * Passes the context up to AbstractServiceImpl. Each method below reads it back through the
     * inherited context field, both for RequestParams and for NetClient.
     */
    public CircleServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void getCircle(String uid, String circleId, int pageSize, ResultListener listener, boolean useChache) {
        // Only the endpoint path is written here; the rest of the address comes from
        // ApiUtils.buildUrl.
        String url = ApiUtils.buildUrl("/api/circle/circle/getCircle.json");
        // build returns a Map<String, String>, so the int pageSize reaches the request as text,
        // just like the string ids.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("circleId", circleId)
                .put("pageSize", pageSize)
                .build();
        // The caller decides whether cached data may be used. Only getCircle, queryMyCircle and
        // getPost forward that flag, while queryMyPost pins it to false and the rest use the
        // five-argument overload.
        NetClient.get(context, url, params, null, listener, useChache);
    }

    @Override
    public void getSearchDefault(String uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/getSearchDefault.json");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .build();
        // A null builder means this method adds no reshaping of its own before the listener is
        // reached.
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void exitCircle(String uid, String circleId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/exitCircle.json");
        // exitCircle and joinCircle send the same two keys, uid and circleId, and differ only in
        // the path they hit.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("circleId", circleId)
                .build();
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void joinCircle(String uid, String circleId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/joinCircle.json");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("circleId", circleId)
                .build();
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void queryClass(String uid, int classId, int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryClass.json");
        // classId is an int here, unlike circleId, which the other methods take as a String.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("classId", classId)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void queryMyCircle(String uid, ResultListener listener, boolean useChache) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryMyCircle.json");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .build();
        NetClient.get(context, url, params, null, listener, useChache);
    }

    @Override
    public void search(String uid, String keyword, long timestamp, int type, String circleId, int pageNum, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/search.json");
        // pageNum travels under the key page, the same key the other paging methods use. A server
        // that reads pageNum would see nothing.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("keyword", keyword)
                .put("page", pageNum)
                .put("pageSize", pageSize)
                .put("timestamp", timestamp)
                .put("type", type)
                .put("circleId", circleId)
                .build();

        // This is one of the few posting calls, so the keyword and other values go in the request
        // body rather than through the GET route used by its neighbours.
        NetClient.post(context, url, params, null, listener);
    }

    @Override
    public void queryRecommendCircle(long uid, ResultListener listener) {
        // From here on most paths carry no .json suffix, while the earlier ones do. Each path must
        // be kept exactly as written when copying a method.
        String url = ApiUtils.buildUrl("/api/circle/circle/queryRecommenCircle");
        // uid is a long in this method but a String in getCircle and others. Both end up as text
        // in the parameter map.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .build();
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void queryMyPost(String uid, int page, int pageSize,
                            long timestamp, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryMyPost");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("page", page)
                .put("pageSize", pageSize)
                .put("timestamp", timestamp)
                .build();
        // Caching is fixed to false here rather than left to the caller, so every call asks
        // NetClient for uncached results.
        NetClient.get(context, url, params, null, listener, false);
    }

    @Override
    public void queryMyJoinCircle(long uid, int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryMyJoinCircle");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();
        // The reply is kept almost untouched. data is stored as received, and status is turned
        // into text with status + "", so a status of 0 is stored as the string "0". Code that
        // reads it back must treat it as a String; a cast to Integer would fail.
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void queryCollect(long uid, long lookUid, int page, int pageSize, long timestamp, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryCollect");
        // lookUid is sent alongside uid, so one user can request another user's list. timestamp
        // goes with page and pageSize as the paging anchor passed to the server.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("lookUid", lookUid)
                .put("page", page)
                .put("pageSize", pageSize)
                .put("timestamp", timestamp)
                .build();
        // Uses the array variant of the status builder but produces the same data/status/msg map
        // as the object variant in queryMyJoinCircle.
        StatusArrayResultBuilder modelBuilder = new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void queryMyComment(long uid, long lookUid, int page, int pageSize, long timestamp, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryMyComment");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("lookUid", lookUid)
                .put("page", page)
                .put("pageSize", pageSize)
                .put("timestamp", timestamp)
                .build();
        // Same map shape as queryCollect: data as received, status as text, msg as given.
        StatusArrayResultBuilder modelBuilder = new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void delCollect(long uid, String postId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/delCollect");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void queryPublishPost(long uid, long lookUid, int page, int pageSize, long timestamp, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryPublishPost");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("lookUid", lookUid)
                .put("page", page)
                .put("pageSize", pageSize)
                .put("timestamp", timestamp)
                .build();
        // Same reshaping as queryCollect and queryMyComment. A change to the key names has to be
        // repeated in each copy.
        StatusArrayResultBuilder modelBuilder = new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void delTop(long uid, String postId, ResultListener listener) {
        // delTop and addTop differ only in path, and both wrap the reply with the same
        // status-as-text map.
        String url = ApiUtils.buildUrl("/api/circle/circle/delTop");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void addTop(long uid, String postId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/addTop");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void addEssence(long uid, String postId, ResultListener listener) {
        // addEssence reuses the same builder shape as addTop, so callers read data, status and msg
        // under identical keys.
        String url = ApiUtils.buildUrl("/api/circle/circle/addEssence");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void addReport(long uid, String postId, int reason, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/addReport");
        // reason is sent as an int code. This call passes no builder, so its reply is not wrapped
        // into the data/status/msg map that addHidden produces.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .put("reason", reason)
                .build();
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void addHidden(long uid, String postId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/addHidden");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        // The builders in addHidden and delHidden are identical. Changing the map shape in one
        // without the other makes the two replies read differently.
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void delHidden(long uid, String postId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/delHidden");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void addCollect(long uid, long postId, ResultListener listener) {
        // postId is a long here, unlike delCollect.
        String url = ApiUtils.buildUrl("/api/circle/circle/addCollect");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("data", data);
                content.put("status", status + "");
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void queryPostByCircleId(String uid, String circleId, int page, int pageSize, long timestamp, int lookCity, float latitude, float longitude, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryPostByCircleId");
        // latitude and longitude are floats, so they carry only float precision when turned into
        // text. lookCity is sent as an int.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("page", page)
                .put("pageSize", pageSize)
                .put("timestamp", timestamp)
                .put("lookCity", lookCity)
                .put("circleId", circleId)
                .put("latitude", latitude)
                .put("longitude", longitude)
                .build();
        NetClient.get(context, url, params, null, listener);

    }

    @Override
    public void getPost(long uid, long postId, int pageSize, int order, int lookHost, ResultListener listener, String commentId, boolean useCache) {
        String url = ApiUtils.buildUrl("/api/circle/circle/getPost");
        // commentId is passed through as given, together with order and lookHost, which the caller
        // supplies as int flags.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .put("pageSize", pageSize)
                .put("order", order)
                .put("lookHost", lookHost)
                .put("commentId", commentId)
                .build();
        // Unlike the other status builders, this one unpacks data into its post and comment parts
        // and drops status.
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                // data must be non-null and its text must be a JSON object. A null would throw
                // NullPointerException at toString, and any other text makes the JSONObject
                // constructor throw JSONException.
                JSONObject dataObject = new JSONObject(data.toString());
                // get throws JSONException when the post key is missing. getJSONArray also throws
                // when comment is absent or not an array. buildModel declares the exception
                // instead of catching it.
                content.put("post", dataObject.get("post"));
                content.put("comment", dataObject.getJSONArray("comment"));
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener, useCache);
    }

    @Override
    public void queryComment(long uid, long postId, int lookHost, String commentId, int pageSize, int page, ResultListener listener, int order) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryComment");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .put("lookHost", lookHost)
                .put("commentId", commentId)
                .put("pageSize", pageSize)
                .put("page", page)
                .put("order", order)
                .build();
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void queryMember(long uid, String circleId, float latitude, float longitude, int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryMember");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("circleId", circleId)
                .put("latitude", latitude)
                .put("longitude", longitude)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();
        // JsonObjectResultBuilder hands over the content object and msg with no status, and only
        // the parsed list is kept under the key list.
        JsonObjectResultBuilder modelBuilder = new JsonObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(JSONObject content, String msg) throws JSONException {
                Map<String, Object> model = new HashMap<>();
                Gson gson = GsonUtils.getGson();
                // The anonymous TypeToken subclass keeps the generic type past erasure. Without it
                // Gson would not know to build MemberBean elements for the list.
                Type type = new TypeToken<ArrayList<MemberBean>>() {
                }.getType();
                // getString throws JSONException when member is absent. On Android it returns the
                // array's JSON text, so a member value of [] yields an empty ArrayList under list.
                model.put("list", (List) gson.fromJson(content.getString("member"), type));
                return model;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void queryAd(long uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/queryMsgModulesAd");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .build();
        JsonObjectResultBuilder modelBuilder = new JsonObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(JSONObject content, String msg) throws JSONException {
                Map<String, Object> model = new HashMap<>();
                Gson gson = GsonUtils.getGson();
                // Same pattern as queryMember, but the ad key is parsed into CircleAdBean
                // elements.
                Type type = new TypeToken<ArrayList<CircleAdBean>>() {
                }.getType();
                model.put("list", (List) gson.fromJson(content.getString("ad"), type));
                return model;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

    @Override
    public void addComment(long uid, long postId, String content, String imageUrl, long replyId, float latitude, float longitude, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/addComment");
        // replyId is sent under the key commentId. imageUrl is not added to the map; it only
        // chooses between a plain request and an upload below.
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .put("content", content)
                .put("commentId", replyId)
                .put("latitude", latitude)
                .put("longitude", longitude)
                .build();
        // The string variant passes data first and as a String. The local map named content hides
        // the String content parameter inside buildModel, so a rename here must keep the two
        // apart.
        StatusStringResultBuilder modelBuilder = new StatusStringResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String data, String msg, int status) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("status", status + "");
                content.put("msg", msg);
                content.put("data", data);
                // Logs the whole reshaped map under the tag model on every reply.
                Log.d("model", content.toString());
                return content;
            }
        };
        // TextUtils.isEmpty treats both null and "" as no image, which sends the comment as a
        // plain GET. Any other value is taken as a local file path.
        if (TextUtils.isEmpty(imageUrl)) {
            NetClient.get(context, url, params, modelBuilder, listener);
        } else {
            Log.d("addComment image", imageUrl);
            // Creating the File does not check that the path exists. The file is then uploaded
            // under the field name img together with the same parameter map.
            File uploadFile = new File(imageUrl);
            NetClient.postFile(context, url, uploadFile, "img", params, modelBuilder, listener);
        }
    }

    @Override
    public void delComment(long uid, long postId, String commentId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/delComment");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .put("commentId", commentId)
                .build();
        // delComment passes no builder, while delPost below wraps its reply. The two deletions
        // hand their listeners differently shaped results.
        NetClient.get(context, url, params, null, listener);
    }

    @Override
    public void delPost(long uid, long postId, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/circle/circle/delPost");
        Map<String, String> params = new RequestParams(context)
                .put("uid", uid)
                .put("postId", postId)
                .build();
        // Only msg is kept. status and data from the reply are dropped, so a listener cannot read
        // them from this map.
        StatusObjectResultBuilder modelBuilder = new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> content = new HashMap<>();
                content.put("msg", msg);
                return content;
            }
        };
        NetClient.get(context, url, params, modelBuilder, listener);
    }

}
