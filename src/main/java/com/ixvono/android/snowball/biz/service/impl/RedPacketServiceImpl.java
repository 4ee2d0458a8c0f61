/*
 * Wraps the red-packet, balance, income and ranking server endpoints. Each public method resolves
 * an endpoint key through ApiPath.url, gathers request parameters with a ParamBuilder bound to the
 * inherited context, and passes the URL, the parameters, a response parser and the caller's
 * RequestCallback to HttpUtils. Results reach the caller only through that callback. No method
 * returns a value or keeps state between calls beyond the context given to the constructor. Every
 * parser that builds a model stores the decoded object under the single key data. The three
 * ranking queries share one private helper that posts the request and decodes a list of
 * LiveBillboardOutgo rows.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.live.Amount;
import com.ixvono.android.snowball.bean.live.Balance;
import com.ixvono.android.snowball.bean.live.LiveBillboardOutgo;
import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;
import com.ixvono.android.snowball.bean.live.Recharge;
import com.ixvono.android.snowball.biz.service.RedPacketService;
import com.ixvono.android.snowball.utils.ApiPath;
import com.ixvono.android.snowball.utils.ApiPath.ParamBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.zank.lib.net.HttpUtils;
import com.zank.lib.net.ResponseParser;
import com.zank.lib.net.ResponseParser.PlainParser;
import com.zank.lib.net.ResponseParser.TextModelParser;
import com.zank.lib.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 直播服务器接口相关 */
public class RedPacketServiceImpl extends AbstractServiceImpl implements RedPacketService {

    public static final String TAG = LiveServiceImpl.class.getSimpleName();

    /**
     * The context goes to the superclass and is then read as the inherited field by every
     * ParamBuilder and HttpUtils call below.
     */
    public RedPacketServiceImpl(Context context) {
        super(context);
    }

    /** 充值 */
    @Override
    public void topupBalance(boolean isGiftRp, RequestCallback callback) {
        String url =
                ApiPath.url("api.v1.redPacket.topupBalance", true);
        ApiPath.ParamBuilder paramBuilder = new ApiPath.ParamBuilder(context);
        Map<String, String> params = paramBuilder.build();
        PlainParser parser = new PlainParser();
        // isGiftRp only picks the HTTP verb: true sends a GET, false a POST, each with the same
        // URL, the same builder-default parameters and the same plain parser.
        if (isGiftRp) {
            HttpUtils.get(context, url, params, parser, callback);
        } else {
            HttpUtils.post(context, url, params, parser, callback);
        }
    }

    @Override
    public void incomeInfo(String uid, RequestCallback callback) {
        String url =
                ApiPath.url("api.v1.redPacket.incomeInfo", true);
        // The uid is the only explicit parameter, and the reply is decoded as one Balance object
        // rather than a list.
        ApiPath.ParamBuilder paramBuilder = new ApiPath.ParamBuilder(context).put("uid", uid);
        Map<String, String> params = paramBuilder.build();
        HttpUtils.post(context, url, params, new TextModelParser() {

            @Override
            protected Map<String, Object> buildModel(String json) throws JSONException {
                // Gson maps the string handed to buildModel straight to Balance, so a reply of the
                // wrong shape fails inside Gson rather than as a JSONException from org.json.
                Balance balance = GsonUtils.getGson().fromJson(json,
                        new TypeToken<Balance>() {}.getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", balance);
                return model;
            }
        }, callback);
    }

    @Override
    public void getRedPacketCenter(String type, RequestCallback callback) {
        String url =
                ApiPath.url("api.v1.redPacket.getRedPacketCenter", true);
        // The type is forwarded unchanged, and the reply is decoded as a list of Amount entries.
        ApiPath.ParamBuilder paramBuilder = new ApiPath.ParamBuilder(context).put("type", type);
        Map<String, String> params = paramBuilder.build();
        HttpUtils.post(context, url, params, new TextModelParser() {

            @Override
            protected Map<String, Object> buildModel(String json) throws JSONException {
                ArrayList<Amount> result = GsonUtils.getGson().fromJson(json,
                        new TypeToken<ArrayList<Amount>>() {}.getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", result);
                return model;
            }
        }, callback);
    }

    /** 发红包 */
    @Override
    public void send(String money, String toUid, String userStatus, String payPwd,
            RequestCallback callback) {
        String url =
                ApiPath.url("api.v1.redPacket.send", true);
        // SendParamBuilder receives money in its constructor as well as through put. The keys sent
        // are: userStatus under roomId, payPwd under chatRoomId, and sendVersion fixed at 2.
        ApiPath.ParamBuilder paramBuilder = new ApiPath.SendParamBuilder(context, money)
                .put("money", money)
                .put("toUid", toUid)
                .put("roomId", userStatus)
                .put("sendVersion", 2)
                .put("chatRoomId",payPwd);
        Map<String, String> params = paramBuilder.build();
        ResponseParser.JsonParser parser = new ResponseParser.JsonParser() {

            @Override
            protected Map<String, Object> buildModel(JSONObject jsonObj, String json)
                    throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                // org.json getString throws JSONException when topUpBalance is absent, so a reply
                // without it fails parsing instead of producing a null data entry.
                String bean =
                        jsonObj.getString("topUpBalance");
                model.put("data", bean);
                return model;
            }
        };
        HttpUtils.post(context, url, params, parser, callback);
    }

    /** 发射子弹 */
    @Override
    public void fireBullet(String count, String toUid, String userStatus, String payPwd,
            RequestCallback callback) {
        String url =
                ApiPath.url("api.v1.redPacket.fireBullet", true);
        // The keys sent are: payPwd as message, count as roomId, userStatus as chatRoomId and
        // toUid as toUid.
        ApiPath.ParamBuilder paramBuilder = new ApiPath.ParamBuilder(context)
                .put("message", payPwd)
                .put("roomId", count)
                .put("toUid", toUid)
                .put("chatRoomId", userStatus);
        Map<String, String> params = paramBuilder.build();
        ResponseParser.JsonParser parser = new ResponseParser.JsonParser() {

            @Override
            protected Map<String, Object> buildModel(JSONObject jsonObj, String json)
                    throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                // The returned count field is read as a string and stored under data. A reply
                // missing the field throws JSONException.
                String count = jsonObj.getString("count");
                model.put("data", count);
                return model;
            }
        };
        HttpUtils.post(context, url, params, parser, callback);
    }

    /** 通过uid查询收益历史 */
    @Override
    public void getIncomeHistoryByUid(String page, int pageSize, int type, RequestCallback callback) {
        String url = ApiPath.url("api.v1.redPacket.getIncomeHistoryByUid", true);
        // The keys sent are: page fills uid, pageSize fills page and type fills PageSize, with the
        // capital P kept as written. For example, ("42", 1, 20) builds uid=42, page=1 and
        // PageSize=20.
        Map<String, String> params = new ApiPath.ParamBuilder(context)
                .put("uid", page)
                .put("page", pageSize)
                .put("PageSize", type)
                .build();
        HttpUtils.post(context, url, params, new TextModelParser() {

            @Override
            protected Map<String, Object> buildModel(String json) throws JSONException {
                // Each history record becomes a Recharge entry in the list stored under data.
                ArrayList<Recharge> result = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<Recharge>>() {}.getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", result);
                return model;
            }

        }, callback);
    }
    
    @Override
    public void withdraw(String money, RequestCallback callback) {
    	String url = ApiPath.url("api.v1.redPacket.withdraw", true);
    	// Only money is added to the builder defaults before the request is posted with a
    	// PlainParser.
    	ParamBuilder paramBuilder = new ParamBuilder(context).put("money", money);
    	Map<String, String> params = paramBuilder.build();
    	PlainParser parser = new PlainParser();
    	HttpUtils.post(context, url, params, parser, callback);
    }

    /**
     * Shared by the room, weekly and all-time ranking queries. It posts the prepared URL and
     * parameters and decodes the reply as a list of LiveBillboardOutgo rows under data, so all
     * three rankings reach the callback in one shape.
     */
    private void queryRedTable(String url, Map<String, String> params, RequestCallback callback) {
        HttpUtils.post(context, url, params, new TextModelParser() {
            @Override protected Map<String, Object> buildModel(String json) throws JSONException {
                ArrayList<LiveBillboardOutgo> beans = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LiveBillboardOutgo>>() {}
                        .getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", beans);
                return model;
            }
        }, callback);
    }

    /** 房间内排行榜 */
    @Override
    public void queryRedTableRoom(String roomId, int pages, int PageSize, RequestCallback callback) {
        // Unlike the redPacket endpoints, this key is resolved with the one-argument ApiPath.url.
        // The room ranking sends its id under roomId.
        String url = ApiPath.url("api.v1.live.queryRedTableRoom");
        Map<String, String> params = new ParamBuilder(context).put("roomId", roomId)
                .put("page", pages)
                .put("pageSize", PageSize)
                .build();
        queryRedTable(url, params, callback);
    }

    /** 周排行榜 */
    @Override
    public void queryRedTableWeek(String roomId, int pages, int PageSize, RequestCallback callback) {
        String url = ApiPath.url("api.v1.live.queryRedTableWeek");
        // The roomId argument is sent under uid here, as in the all-time ranking. Only the room
        // ranking sends it as roomId.
        Map<String, String> params = new ParamBuilder(context).put("uid", roomId)
                .put("page", pages)
                .put("pageSize", PageSize)
                .build();
        queryRedTable(url, params, callback);
    }

    /** 总排行榜 */
    @Override
    public void queryRedTableAll(String roomId, int pages, int PageSize, RequestCallback callback) {
        // Differs from the weekly query only in its endpoint key.
        String url = ApiPath.url("api.v1.live.queryRedTableAll");
        Map<String, String> params = new ParamBuilder(context).put("uid", roomId)
                .put("page", pages)
                .put("pageSize", PageSize)
                .build();
        queryRedTable(url, params, callback);
    }

    @Override
    public void pullRpMsg(String roomId, long timestamp, RequestCallback callback) {
        String url = ApiPath.url("api.v1.redPacket.pullMessage", true);
        // roomId and the long timestamp are the only explicit parameters.
        Map<String, String> params = new ParamBuilder(context).put("roomId", roomId)
                .put("timestamp", timestamp)
                .build();
        HttpUtils.post(context, url, params, new TextModelParser() {

            @Override protected Map<String, Object> buildModel(String json) throws JSONException {
                // Pulled messages are decoded as a List of LiveMsgRedPacket and handed to the
                // callback under data.
                List<LiveMsgRedPacket> bean =
                        (List<LiveMsgRedPacket>) GsonUtils.getGson().fromJson(json,
                                new TypeToken<List<LiveMsgRedPacket>>() {}.getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", bean);
                return model;
            }
        }, callback);
    }
}
