/*
 * Sends requests for special articles and their likes to the api/rainbow/rainbow endpoints, and
 * delivers results only through the caller's RequestCallback. Each method builds parameters with
 * ApiPath.ParamBuilder on the inherited context and posts them via HttpUtils. The listing and
 * detail queries decode with Gson into the model key data. The like query uses a ListParser and
 * stores its users under list, so callers must read the key that matches the method. Adding and
 * removing a like send identical parameters to different endpoints, both through a SimpleParser.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.special.Special;
import com.ixvono.android.snowball.bean.special.SpecialBean;
import com.ixvono.android.snowball.bean.user.LikeUserBean;
import com.ixvono.android.snowball.biz.service.SpecialService;
import com.ixvono.android.snowball.utils.ApiPath;
import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.zank.lib.net.HttpUtils;
import com.zank.lib.net.ResponseParser;
import com.zank.lib.net.ResponseParser.SimpleParser;
import com.zank.lib.net.ResponseParser.TextModelParser;
import com.zank.lib.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SpecialServiceImpl extends AbstractServiceImpl implements SpecialService {

    public SpecialServiceImpl(Context context) {
        super(context);
    }

    @Override public void querySpecial(long timestamp, RequestCallback callback) {
        // Endpoints here are path-style strings passed to the one-argument ApiPath.url. The
        // timestamp is the only explicit parameter.
        String url = ApiPath.url("api/rainbow/rainbow/querySpecial");
        Map<String, String> params =
                new ApiPath.ParamBuilder(context).put("timestamp", timestamp).build();

        HttpUtils.post(context, url, params, new ResponseParser.TextModelParser() {
            @Override protected Map<String, Object> buildModel(String msg)
                    throws JSONException {
                // The string handed to buildModel is decoded as a list of Special items.
                List<Special> special = GsonUtils.getGson().fromJson(msg, new TypeToken<List<Special>>() {
                }.getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", special);
                return model;
            }
        }, callback);

    }

    @Override public void getSpecial(String specialId, RequestCallback callback) {
        String url = ApiPath.url("api/rainbow/rainbow/getSpecial");
        Map<String, String> params =
                new ApiPath.ParamBuilder(context).put("specialId", specialId).build();
        HttpUtils.post(context, url, params, new TextModelParser() {

            @Override protected Map<String, Object> buildModel(String msg) throws JSONException {
                // Unlike querySpecial, this decodes a single SpecialBean rather than a list.
                SpecialBean bean = GsonUtils.getGson().fromJson(msg,
                        new TypeToken<SpecialBean>() {}.getType());
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", bean);
                return model;
            }
        }, callback);
    }

    @Override public void addLike(String articleId, int type, RequestCallback callback) {
        String url = ApiPath.url("api/rainbow/rainbow/addLike");
        // articleId is sent under id and type as an int. delLike sends the same two keys to its
        // own endpoint.
        Map<String, String> params = new ApiPath.ParamBuilder(context)
                .put("id", articleId).put("type", type).build();
        SimpleParser parser = new SimpleParser();
        HttpUtils.post(context, url, params, parser, callback);
    }

    @Override public void delLike(String articleId, int type, RequestCallback callback) {
        String url = ApiPath.url("api/rainbow/rainbow/delLike");
        Map<String, String> params = new ApiPath.ParamBuilder(context)
                .put("id", articleId).put("type", type).build();
        SimpleParser parser = new SimpleParser();
        HttpUtils.post(context, url, params, parser, callback);
    }

    @Override public void queryLike(String articleId, long timestamp, int type, RequestCallback callback) {
        String url = ApiPath.url("api/rainbow/rainbow/queryLike");
        // Adds timestamp between id and type. Otherwise the keys match addLike and delLike.
        Map<String, String> params = new ApiPath.ParamBuilder(context)
                .put("id", articleId).put("timestamp",timestamp).put("type", type).build();
        HttpUtils.post(context, url, params, new ResponseParser.ListParser() {

            @Override
            protected Map<String, Object> buildModel(final String warnMsg, final int code, final Object data)
                    throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                // The payload arrives as an Object and is turned back into text with toString()
                // before Gson decodes it into LikeUserBean entries. A null data throws
                // NullPointerException at this call.
                ArrayList<LikeUserBean> liveUsers = GsonUtils.getGson().fromJson(
                        data.toString(), new TypeToken<ArrayList<LikeUserBean>>() {}.getType());
                // Stored under list, not data, unlike the other queries in this class.
                model.put("list", liveUsers);
                return model;
            }
        }, callback);
    }
}
