/*
 * Wraps each live-streaming and user endpoint as a single network call. Each method picks an
 * endpoint path through ApiPath, builds the request parameters with a ParamBuilder bound to the
 * inherited context, and passes both to NetClient with a parser that turns the response into a
 * Map<String, Object> for the caller's RequestCallback. Most parsers are anonymous DataParser
 * subclasses whose buildModel deserializes the response data string with the shared Gson instance
 * and stores the result under the "data" key. The paged discovery feeds also copy the server's
 * timestamp into that map through getExtras. The class keeps no state of its own besides the
 * context handed to its superclass.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.ixvono.android.snowball.bean.live.DiscoverBean;
import com.ixvono.android.snowball.bean.live.HotLiveBean;
import com.ixvono.android.snowball.bean.live.LiveBillboardIncome;
import com.ixvono.android.snowball.bean.live.LiveBillboardOutgo;
import com.ixvono.android.snowball.bean.live.LivePlayerInfo;
import com.ixvono.android.snowball.bean.live.LiveRoomInfo;
import com.ixvono.android.snowball.bean.live.LiveStreamInfo;
import com.ixvono.android.snowball.bean.live.LiveUser;
import com.ixvono.android.snowball.bean.user.LiveUserDetail;
import com.ixvono.android.snowball.biz.service.LiveService;
import com.ixvono.android.snowball.utils.ApiPath;
import com.ixvono.android.snowball.utils.ApiPath.ParamBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.zank.lib.net.NetClient;
import com.zank.lib.net.Parsers;
import com.zank.lib.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveServiceImpl extends AbstractServiceImpl implements LiveService {

    public static final String TAG = LiveServiceImpl.class.getSimpleName();

    /**
     * The context goes to the superclass, and every method below reads the inherited context field
     * both for its ParamBuilder and for the NetClient call.
     */
    public LiveServiceImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public void queryHomeFollow(String uid, int page, int pageSize, RequestCallback callback) {
        String path = ApiPath.path("api.v1.user.queryHomeFollow");
        Map<String, String> params = new ParamBuilder(context)
                .put("uid", uid)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds HotLiveBean elements rather than untyped maps; an empty JSON array
                // yields an empty list.
                ArrayList<HotLiveBean> lives = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<HotLiveBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", lives);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryHomeHot(String uid, int page, int pageSize, long timestamp, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryHomeHot");
        Map<String, String> params = new ParamBuilder(context)
                .put("uid", uid)
                .put("page", page)
                .put("timestamp", timestamp)
                .put("pageSize", pageSize)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected void getExtras(JSONObject jsonObject, Map<String, Object> map) throws JSONException {
                map.put("timestamp", jsonObject.getLong("timestamp"));
            }

            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                List<HotLiveBean> lives = GsonUtils.getGson().fromJson(data, new TypeToken<List<HotLiveBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", lives);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryLiveHotAd(RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryHomeAd");
        Map<String, String> params = new ParamBuilder(context)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                List<CircleAdBean> lives = GsonUtils.getGson().fromJson(data,
                        new TypeToken<ArrayList<CircleAdBean>>() {
                        }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("list", lives);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryFollow(String uid, int page, int pageSize, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryFollow");
        Map<String, String> params = new ParamBuilder(context)
                .put("uid", uid)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                ArrayList<HotLiveBean> lives = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<HotLiveBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", lives);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryFans(String uid, int page, int pageSize, RequestCallback callback) {
        String path = ApiPath.path("api.v1.user.queryFans");
        Map<String, String> params = new ParamBuilder(context)
                .put("uid", uid)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                ArrayList<HotLiveBean> lives = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<HotLiveBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", lives);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryNearbyLive(int page, int pageSize, long timestamp, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryNearbyLive");
        Map<String, String> params = new ParamBuilder(context)
                .put("page", page)
                .put("timestamp", timestamp)
                .put("pageSize", pageSize)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected void getExtras(JSONObject json, Map<String, Object> map) throws JSONException {
                // getLong throws JSONException here as well when the top-level timestamp is
                // missing.
                map.put("timestamp", json.getLong("timestamp"));
            }

            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                ArrayList<DiscoverBean> beans = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<DiscoverBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", beans);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryNewestLive(int page, int pageSize, long timestamp, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryNewestLive");
        Map<String, String> params = new ParamBuilder(context)
                .put("page", page)
                .put("timestamp", timestamp)
                .put("pageSize", pageSize)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected void getExtras(JSONObject json, Map<String, Object> map) throws JSONException {
                map.put("timestamp", json.getLong("timestamp"));
            }

            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                ArrayList<DiscoverBean> beans = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<DiscoverBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", beans);
                return map;
            }
        }, callback);
    }

    @Override
    public void queryIncomeBillboard(int page, int pageSize, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryBillboardById");
        Map<String, String> params = new ParamBuilder(context)
                .put("bid", 5)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();
        // ListParser is given the full generic list type built by TypeToken; the map keys it fills
        // are defined in Parsers, not in this class.
        Parsers.ListParser<LiveBillboardIncome> parser = new Parsers.ListParser<LiveBillboardIncome>(new TypeToken<List<LiveBillboardIncome>>() {
        }.getType());
        NetClient.request(context, path, params, parser, callback);
    }

    @Override
    public void queryOutgoBillboard(int page, int pageSize, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.queryBillboardById");
        Map<String, String> params = new ParamBuilder(context)
                .put("bid", 4)
                .put("page", page)
                .put("pageSize", pageSize)
                .build();
        Parsers.ListParser<LiveBillboardOutgo> parser = new Parsers.ListParser<LiveBillboardOutgo>(new TypeToken<List<LiveBillboardOutgo>>() {
        }.getType());
        NetClient.request(context, path, params, parser, callback);
    }

    @Override
    public void recommendUser(String uid, RequestCallback callback) {
        String path = ApiPath.path("api.v1.user.recommendUser");
        Map<String, String> params = new ParamBuilder(context)
                .put("uid", uid)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                ArrayList<HotLiveBean> lives = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<HotLiveBean>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", lives);
                return map;
            }
        }, callback);
    }

    @Override
    public void joinLive(String roomId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.enterLive", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("roomId", roomId)
                .build();

        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                LivePlayerInfo live = GsonUtils.getGson().fromJson(data, new TypeToken<LivePlayerInfo>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", live);
                return map;
            }
        }, callback);
    }

    @Override
    public void exitLive(String roomId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.exitLive", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("roomId", roomId)
                .build();
        NetClient.request(context, path, params, new Parsers.NoDataParser(), callback);
    }

    @Override
    public void createLive(String title, String share, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.createLive", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("title", title)
                .put("share", share)
                .build();
        NetClient.request(context, path, params, new Parsers.JsonObjectParser() {
            @Override
            protected Map<String, Object> buildModel(JSONObject data, String ext) throws JSONException {
                // Gson parses text, so the JSONObject is serialized back with toString before
                // deserializing. The ext argument is not used.
                LiveStreamInfo live = GsonUtils.getGson().fromJson(data.toString(),
                        new TypeToken<LiveStreamInfo>() {
                        }.getType());
                // Gson returns null for a JSON null value, and turning that into JSONException
                // keeps a null model out of the result map.
                if (live == null) throw new JSONException("data is null");
                // The stream part is stored as raw JSON text. getString throws JSONException when
                // the "stream" key is missing, and the following check throws when getStreamJSON
                // returns null, so both cases end in an exception rather than a half-filled
                // LiveStreamInfo.
                live.setStreamJSON(data.getString("stream"));
                if (live.getStreamJSON() == null) throw new JSONException("streamJson is null");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", live);
                return map;
            }
        }, callback);
    }

    @Override
    public void endLive(String roomId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.endLive", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("roomId", roomId)
                .build();
        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                LiveStreamInfo live = GsonUtils.getGson().fromJson(data, new TypeToken<LiveStreamInfo>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", live);
                return map;
            }
        }, callback);
    }

    @Override
    public void share(String roomId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.share");
        Map<String, String> params = new ParamBuilder(context)
                .put("roomId", roomId)
                .build();
        NetClient.request(context, path, params, new Parsers.PlainParser(), callback);
    }

    @Override
    public void sendShareMsg(String roomId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.sendShareMsg");
        Map<String, String> params = new ParamBuilder(context)
                .put("roomId", roomId)
                .build();
        NetClient.request(context, path, params, new Parsers.NoDataParser(), callback);
    }

    @Override
    public void getUserByUids(String uids, RequestCallback callback) {
        String path = ApiPath.path("api.v1.user.getUserInfoByUids");
        Map<String, String> params = new ParamBuilder(context)
                .put("uids", uids)
                .build();
        NetClient.fetch(context, path, params, new Parsers.DataParser() {
            @Override
            public String getRealData(JSONObject json) throws JSONException {
                return json.getJSONObject("data").getString("list");
            }

            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                List<LiveUser> list = GsonUtils.getGson().fromJson(data, new TypeToken<List<LiveUser>>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", list);
                return map;
            }
        }, callback);
    }

    @Override
    public void getLiveUserInfo(String uid, RequestCallback callback) {
        String path = ApiPath.path("api.v1.user.getLiveUserInfo");
        Map<String, String> params = new ParamBuilder(context)
                .put("uid", uid)
                .build();
        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                LiveUserDetail user = GsonUtils.getGson().fromJson(data,
                        new TypeToken<LiveUserDetail>() {
                        }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", user);
                return map;
            }
        }, callback);
    }

    @Override
    public void getLiveRoomInfo(String roomId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.getLiveRoomInfo");
        Map<String, String> params = new ParamBuilder(context)
                .put("roomId", roomId)
                .build();
        NetClient.request(context, path, params, new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                LiveRoomInfo live = GsonUtils.getGson().fromJson(data, new TypeToken<LiveRoomInfo>() {
                }.getType());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", live);
                return map;
            }
        }, callback);
    }

    @Override
    public void blockVoice(String buid, String roomId, String chatId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.blockVoice", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("buid", buid)
                .put("roomId", roomId)
                .put("chatId", chatId)
                .build();
        NetClient.request(context, path, params, new Parsers.NoDataParser(), callback);
    }

    @Override
    public void unblockVoice(String buid, String roomId, String chatId, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.unblockVoice", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("buid", buid)
                .put("roomId", roomId)
                .put("chatId", chatId)
                .build();
        NetClient.request(context, path, params, new Parsers.NoDataParser(), callback);
    }

    @Override
    public void addReport(String buid, RequestCallback callback) {
        String path = ApiPath.path("api.v1.live.addReport", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("buid", buid)
                .build();
        NetClient.request(context, path, params, new Parsers.NoDataParser(), callback);
    }

    @Override
    public void joinChatRoomError(String chatRoomId, String errorInfo) {
        String path = ApiPath.path("api.v1.live.joinChatRoomError", true);
        Map<String, String> params = new ParamBuilder(context)
                .put("chatRoomId", chatRoomId)
                .put("info", errorInfo)
                .build();
        NetClient.fetch(context, path, params, new Parsers.NoDataParser(), null);
    }
}
