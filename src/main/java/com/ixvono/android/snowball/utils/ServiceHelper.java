/*
 * Helpers for a JSON HTTP API. buildUrl joins a configured host with a configured path, and
 * ParamBuilder collects form parameters and then appends identity fields. Each result builder
 * first passes the response to checkResult, which throws when the status is not 1, and then copies
 * fields into a ResultSupport model. Parsers turn one JSON object into a bean, and parseList
 * applies a parser to each array element, dropping elements it cannot use.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.baidu.xf.android.widget.upgrade.util.ApkInfoHelper;
import com.crashlytics.android.Crashlytics;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.biz.dataobject.DateBean;
import com.ixvono.android.snowball.biz.dataobject.FeedBean;
import com.ixvono.android.snowball.http.AuthFailureError;
import com.ixvono.android.snowball.http.HttpRequest.ResultBuilder;
import com.ixvono.android.snowball.http.ParseError;
import com.ixvono.android.snowball.http.RequestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHelper {

    /**
     * get the api v1.0 url
     *
     * @param key such as "api.v1.url.search_user"
     * @return api url
     * @throws NoSuchFieldError if the host or the url for the key doesn't exist
     */
    public static String buildUrl(String key) {
        // The host is looked up before the path, so a missing host fails even for a valid key. The
        // two values are joined with no separator: a host "h/" and a path "p" give "h/p", so one
        // of them must carry the slash.
        String host = ConfigManager.getInstance().getProperty("api.v1.url.release");
        if (null == host) {
            throw new NoSuchFieldError("Can't find host. BuildConfig.API_DEBUG: false");
        }

        String url = ConfigManager.getInstance().getProperty(key);
        if (null == url) {
            throw new NoSuchFieldError("Can't find url with key " + key);
        }
        return host + url;
    }

    /**
     * parse each object of a json array, skipping items that fail to parse
     */
    public static <T> List<T> parseList(JSONArray array, AbstractParser<T> parser) {
        // The array length is only an upper bound on the size, because skipped elements are never
        // added.
        List<T> list = new ArrayList<T>(array.length());
        for (int index = 0, l = array.length(); index < l; ++index) {
            // optJSONObject yields null for an element that is not an object, such as a number or
            // JSON null, and that element is skipped without an error.
            final JSONObject itemJson = array.optJSONObject(index);
            if (null != itemJson) {
                T item = null;
                // Only JSONException is swallowed; any other exception from the parser propagates.
                // A parser that returns null is also skipped. For example, [ {valid}, 5, {missing
                // field} ] gives a list of one item.
                try {
                    item = parser.parse(itemJson);
                } catch (JSONException ignored) {
                }

                if (null != item) {
                    list.add(item);
                }
            }
        }
        return list;
    }


    /**
     * 当 auth_status 或 status 不为 1 时，抛出 AuthFailureError 或 RequestError
     *
     * @param json
     */
    public static void checkResult(JSONObject json) {
        // A response that has "auth_status" is judged only by that key, and "status" is then
        // ignored. A missing or non-integer value reads as -100, so a response with neither key
        // fails as a RequestError.
        String errorlog = "";
        String error = "";
        int status = -100;
        try {
            if (json.has("auth_status")) {
                status = json.optInt("auth_status", -100);
                if (status != 1) {
                    error = json.optString("data", "");
                    String errorMsg = json.optString("error", "");
                    String message = json.optString("message", "");
                    errorlog = status + errorMsg + message + "checkResult" + "checkResult" + "checkResult===========" + json.toString();
                    ZankLog.e(errorlog);
                    // A non-empty "data" string becomes the whole error message. Otherwise the
                    // message is "error", or "message" when "error" is empty, and the status is
                    // passed as the second argument. For example,
                    // {"auth_status":0,"error":"","message":"x"} throws AuthFailureError("x",
                    // "0").
                    if ("".equals(error)) {
                        AuthFailureError o = new AuthFailureError("".equals(errorMsg) ? message : errorMsg, status + "");
                        throw o;
                    } else {
                        AuthFailureError o = new AuthFailureError(error);
                        throw o;
                    }

                }
            } else {
                // In this branch, success requires "status" to be exactly 1.
                status = json.optInt("status", -100);
                if (status != 1) {
                    error = json.optString("data", "");

                    String errorMsg = json.optString("error", "");
                    String message = "";
                    if (json.has("message")) {
                        message = json.optString("message", "");
                    }
                    // "msg" is checked after "message", so "msg" wins when both keys are present.
                    // The auth branch above never reads "msg".
                    if (json.has("msg")) {
                        message = json.optString("msg", "");
                    }
                    errorlog = status + errorMsg + message + "checkResult" + "checkResult" + "checkResult===========" + json.toString();
                    ZankLog.e(errorlog);
                    if ("".equals(error)) {
                        RequestError o = new RequestError("".equals(errorMsg) ? message : errorMsg, status + "");
                        throw o;
                    } else {
                        RequestError o = new RequestError(error);
                        throw o;
                    }

                }
            }

        } catch (Throwable t) {
            // rethrow the request errors without declaring them
            throw sneakyThrow(t);
        }

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static abstract class AbstractParser<T> {
        /**
         * Implementations signal a malformed item by throwing JSONException. parseList then drops
         * that item instead of failing the whole list.
         */
        public abstract T parse(JSONObject json) throws JSONException;
    }

    /**
     * checks the response and builds the model from its "data" object
     */
    abstract public static class DataResultBuilder implements ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject json) throws ParseError {
            // checkResult runs outside the try, so its errors reach the caller as they are and are
            // not wrapped in ParseError.
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            try {
                // status and data headers are checked
                JSONObject jsonData = json.getJSONObject("data");
                // optString converts a numeric status such as 1 to "1", and gives "" when the key
                // is absent.
                String status = json.optString("status");
                result.setModel("status", status);
                ZankLog.e("====DataResultBuilder====== " + status);
                result.setModel(buildModel(jsonData, status));
            } catch (JSONException e) {
                throw new ParseError(e);
            }
            return result;
        }

        /**
         * this build the model in the result
         *
         * @return a map.
         */
        protected abstract Map<String, Object> buildModel(JSONObject jsonData, String status) throws JSONException;
    }

    public static class DateListResultBuilder extends ListResultBuilder<DateBean> {

        @Override
        protected DateBean buildListItem(JSONObject json) throws JSONException {
            ZankLog.e("DateBean=====" + json.toString());
            return new DateParser().parse(json);
        }
    }

    public static class DateParser extends AbstractParser<DateBean> {
        @Override
        public DateBean parse(JSONObject item) throws JSONException {
            DateBean date = new DateBean();
            // The fields read with get* are required, and a missing one throws. The counts and
            // flags read with optInt default to 0.
            date.setDid(item.getLong("did"));
            date.setDate_type(item.getInt("date_type"));
            date.setDate_address(item.getString("date_address"));
            date.setAccept_num(item.optInt("accept_num"));
            date.setDate_city(item.getString("date_city"));
            date.setDateline(item.getLong("dateline"));
            date.setDate_desc(item.getString("date_desc"));
            date.setInvite_num(item.getInt("invite_num"));
            date.setDate_province(item.getString("date_province"));
            date.setDate_time(item.getLong("date_time"));
            date.setDate_title(item.getString("date_title"));
            date.setZan_num(item.optInt("zan_num"));
            date.setDate_join_status(item.optInt("date_join_status"));
            date.setIs_zanned(item.optInt("is_zaned"));
            date.setApply_num(item.optInt("apply_num"));
            date.setDate_status(item.optInt("date_status"));
            date.setIs_recommend(item.optInt("is_recommend"));
            // "user" is required. Gson maps it to a UserBean from the object's serialized text.
            JSONObject userobj = item.getJSONObject("user");

            UserBean user = GsonUtils.getGson().fromJson(userobj.toString(), UserBean.class);
            date.setUser(user);

            return date;
        }
    }


    public static abstract class ListResultBuilder<T> extends DataResultBuilder {

        protected abstract T buildListItem(JSONObject json) throws JSONException;

        @Override
        public Map<String, Object> buildModel(JSONObject jsonData, String status) throws JSONException {

            Map<String, Object> result = new HashMap<String, Object>();
            // Subclasses read data.list, data.page and data.more. A missing "list" array throws,
            // while the page defaults to 1.
            JSONArray jsonArray = jsonData.getJSONArray("list");
            // This anonymous parser lets subclasses implement only single-item parsing while
            // parseList handles skipping.
            List<T> list = parseList(jsonArray, new AbstractParser<T>() {
                @Override
                public T parse(JSONObject json) throws JSONException {
                    return buildListItem(json);
                }
            });
            result.put("list", list);// list data
            result.put("currentPage", jsonData.optInt("page", 1)); // current page
            // Any positive "more" means more pages. For example, {"page":2,"more":1} gives
            // currentPage 2 and hasMore true, and a missing "more" gives false.
            result.put("hasMore", jsonData.optInt("more", 0) > 0); // has more
            return result;
        }
    }

    public static abstract class MessageResultBuilder implements ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject json) throws ParseError {
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            try {
                // getInt requires a numeric "status" even though checkResult has passed. A
                // response approved only through "auth_status" that lacks "status" therefore ends
                // in ParseError.
                int status = json.getInt("status");
                String message = "";
                // "data" takes precedence over "error". When neither key is present, the message
                // passed on is "".
                if (json.has("data")) {
                    message = json.getString("data");
                } else if (json.has("error")) {
                    message = json.getString("error");
                }
                result.setModel(buildModel(message, status));
            } catch (JSONException e) {
                throw new ParseError(e);
            }
            return result;
        }
        /**
         * this build the model in the result
         *
         * @param status  status in json.
         * @param message message in json.
         */
        protected abstract Map<String, Object> buildModel(String message, int status);

    }

    public static class CreateGroupResultBuilder implements ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject json) {
            // Only opt* reads are used here, so this builder never fails on missing fields. Absent
            // values are stored as "".
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            String status = json.optString("data");
            String succcess = json.optString("status");
            result.setModel("status", succcess);
            ZankLog.e("====DataResultBuilder====== " + succcess);
            result.setModel("data", status);
            return result;
        }
    }

    //验证码
    public static class AuthCodeResultBuilder implements ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject json) {
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            // Only the status text is kept; the rest of the response body is not read.
            String message = json.optString("status");
            result.setModel("status", message);
            return result;
        }
    }


    public static class NoDataResultBuilder implements ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject json) {
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            // Reaching this line means checkResult did not throw, which is the only success test
            // this builder applies.
            result.setSuccess(true);
            return result;
        }
    }

    /**
     * 群组列表
     */
    public static class GruopParser extends AbstractParser<UserBean> {
        @Override
        public UserBean parse(JSONObject item) throws JSONException {
            UserBean user = new UserBean();
            // "uid" must be present and readable as a string. When its text is empty, uid is left
            // unset. Otherwise getInt must parse it, and non-numeric text throws.
            if (!item.getString("uid").equals("") && item.getString("uid") != "") {
                user.setUid(item.getInt("uid"));
            }
            // username and avatar are required. A missing one throws, and parseList drops the
            // user.
            user.setUsername(item.getString("username"));
            user.setAvatar(item.getString("avatar"));
            user.setOnline(item.optInt("online"));
            user.setDistance(item.optString("distance", ""));
            user.setVip(item.optString("vip"));
            user.setHasDate(item.optInt("has_date"));

            // The has() guards leave the bean's own defaults in place when a key is absent,
            // instead of writing opt* defaults.
            if (item.has("desc")) {
                user.setDesc(item.getString("desc"));
            }

            if (item.has("tag")) {
                user.setTags(item.getString("tag"));
            }
            if (item.has("age")) {
                user.setAge(item.optInt("age"));
            }
            if (item.has("height")) {
                user.setHeight(item.optInt("height"));
            }
            if (item.has("weight")) {
                user.setWeight(item.optInt("weight"));
            }
            return user;
        }
    }

    /**
     * 地图瀑布流
     */
    public static class NearByUserGridParser extends AbstractParser<UserBean> {
        @Override
        public UserBean parse(JSONObject item) throws JSONException {
            UserBean user = new UserBean();
            // uid, username and avatar are required here. The remaining fields fall back to 0 or
            // "".
            user.setUid(item.getInt("uid"));
            user.setUsername(item.getString("username"));
            user.setAvatar(item.getString("avatar"));
            user.setOnline(item.optInt("online"));
            user.setDistance(item.optString("distance", ""));
            user.setVip(item.optString("vip"));
            user.setHasDate(item.optInt("has_date"));
            return user;
        }
    }

    /**
     * 地图列表
     */
    public static class NearByUserListParser extends AbstractParser<UserBean> {
        @Override
        public UserBean parse(JSONObject item) throws JSONException {
            UserBean user = new UserBean();
            // Only uid is required here. Every other field uses an opt* read, so a sparse item
            // still parses.
            user.setUid(item.getInt("uid"));
            user.setUsername(item.optString("username"));
            user.setAvatar(item.optString("avatar"));
            user.setOnline(item.optInt("online"));
            user.setDistance(item.optString("distance", ""));
            user.setVip(item.optString("vip"));
            user.setHasDate(item.optInt("has_date"));


            user.setAge(item.optInt("age"));
            user.setLastActive(item.optString("lastactive"));
            user.setHeight(item.optInt("height"));
            user.setWeight(item.optInt("weight"));
            user.setDesc(item.optString("desc"));
            user.setSexType(item.optString("sex_type"));
            user.setBodyType(item.optString("body_type"));
            user.setFeature(item.optString("feature"));
            user.setSmall_avatar(item.optString("small_avatar"));
            user.setRelationshipStatus(item.optString("relationship_status"));

            return user;
        }
    }


    public static abstract class NewPhotoResultBuilder implements ResultBuilder {

        @Override
        public ResultSupport buildResult(JSONObject json)  {
            // A checkResult failure still propagates, because it is outside the try.
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            try {
                // Unlike the other builders, a JSONException here is swallowed. The ResultSupport
                // is then returned with no model set, and buildModel is not called.
                int status = json.getInt("status");
                JSONArray jsonArray = null;
                // When present, "data" must be an array. When absent, buildModel receives null as
                // its object.
                if (json.has("data")) {
                    jsonArray = json.getJSONArray("data");
                }

                String message = "";
                if (json.has("msg")) {
                    message = json.getString("msg");
                }

                Map<String, Object> ret = buildModel(message, status, jsonArray);
                result.setModel(ret);
            } catch (JSONException e) {
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(String message, int status, Object object);
    }

    /**
     * Parameters keep insertion order, and duplicate keys are sent as separate pairs. build
     * appends the standard fields to the same list and returns it, so call it once per builder.
     */
    public static class ParamBuilder {

        Context mContext;
        List<BasicNameValuePair> mParams;

        boolean mNeedToken = true;
        boolean mNeedApkVersion = true;
        boolean mNeedClientName = true;
        /**
         * This field has no setter in this class, so zank_id is sent unless it is changed directly
         * within the package.
         */
        boolean mNeedZank_id = true;

        public ParamBuilder(Context context) {
            mContext = context;
            mParams = new ArrayList<BasicNameValuePair>();
        }

        public ParamBuilder add(String key, String value) {
            // Values that CommonUtils.isNull accepts are sent as "", so the key is always present
            // in the request.
            if (CommonUtils.isNull(value)) {
                value = "";
            }
            mParams.add(new BasicNameValuePair(key, value));
            return this;
        }

        public ParamBuilder add(String key, char value) {
            mParams.add(new BasicNameValuePair(key, String.valueOf(value)));
            return this;
        }

        public ParamBuilder add(String key, int value) {
            mParams.add(new BasicNameValuePair(key, String.valueOf(value)));
            return this;
        }

        public ParamBuilder add(String key, long value) {
            mParams.add(new BasicNameValuePair(key, String.valueOf(value)));
            return this;
        }

        public ParamBuilder add(String key, float value) {
            mParams.add(new BasicNameValuePair(key, String.valueOf(value)));
            return this;
        }

        public ParamBuilder add(String key, double value) {
            mParams.add(new BasicNameValuePair(key, String.valueOf(value)));
            return this;
        }

        public ParamBuilder setNeedToken(boolean needToken) {
            mNeedToken = needToken;
            return this;
        }

        public ParamBuilder setNeedApkVersion(boolean needApkVersion) {
            mNeedApkVersion = needApkVersion;
            return this;
        }

        public ParamBuilder setNeedClientName(boolean needClientName) {
            mNeedClientName = needClientName;
            return this;
        }

        /**
         * The optional fields are appended in a fixed order: token, version, device and zank_id,
         * each only when its flag is true. device_id and zank_channel are always appended last.
         */
        public List<BasicNameValuePair> build() {
            if (mNeedToken) {
                mParams.add(new BasicNameValuePair("token", SnowballAppSettings.getInstance(mContext).getToken()));
            }
            if (mNeedApkVersion) {
                mParams.add(new BasicNameValuePair("version", ApkInfoHelper.getVersionName(mContext)));
            }
            if (mNeedClientName) {
                mParams.add(new BasicNameValuePair("device", "Android"));
            }
            if (mNeedZank_id) {
                // Appending "" turns the stored user id into its text form.
                mParams.add(new BasicNameValuePair("zank_id", SnowballAppSettings.getInstance(mContext).getUserId() + ""));
            }
            mParams.add(new BasicNameValuePair("device_id", SnowballAppSettings.getInstance(mContext).getUUID()));
            mParams.add(new BasicNameValuePair("zank_channel", SnowballApplication.getInstance().getUMENG_CHANNEL()));

            return mParams;
        }
    }


    /**
     * feed 列表
     */
    public static class FeedListResultBuilder implements ResultBuilder {
        /**
         * This method is static so that FeedDetailResultBuilder can reuse it for one feed object.
         * fid, type, timestamp, isZanned, zanList, user and content are required, while zan
         * defaults to 0.
         */
        protected static FeedBean buildListItem(JSONObject json) throws JSONException {
            FeedBean feed = new FeedBean();

            feed.setFid(json.getLong("fid"));
            feed.setType(json.getInt("type"));
            feed.setTimestamp(json.getLong("timestamp"));

            feed.setZan(json.optInt("zan"));
            feed.setIsZanned(json.getInt("isZanned"));
            // A zan user that fails to parse is dropped. A missing "zanList" array fails the whole
            // feed item.
            List<FeedBean.ZanUser> zanList = parseList(json.getJSONArray("zanList"), new AbstractParser<FeedBean.ZanUser>() {
                @Override
                public FeedBean.ZanUser parse(JSONObject item) throws JSONException {
                    return new FeedBean.ZanUser(item.getLong("uid"), item.getString("username"), item.optString("avatar"));
                }
            });
            feed.setZanList(zanList);

            JSONObject userObj = json.getJSONObject("user");
            feed.setUid(userObj.getLong("uid"));
            feed.setUsername(userObj.getString("username"));
            feed.setAvatar(userObj.getString("avatar"));

            JSONObject contentObj = json.getJSONObject("content");
            // Only type 1 fills photo content. Any other type is reported to Crashlytics as a
            // non-fatal exception, and the feed is returned without content.
            switch (feed.getType()) {
                case 1:
                    feed.setPhotoContent(contentObj.getLong("pid"),
                            contentObj.getInt("width"),
                            contentObj.getInt("height"),
                            contentObj.getString("filename"),
                            contentObj.isNull("content") ? "" : contentObj.optString("content"));
                    break;

                default:
                    // report the unknown feed type
                    Crashlytics.log(Log.DEBUG, "getFeedDetail", "fid: " + feed.getFid());
                    Crashlytics.log(Log.DEBUG, "getFeedDetail", "content: " + contentObj);
                    Crashlytics.logException(new TypeNotPresentException(String.valueOf(feed.getType()), null));
                    break;
            }
            return feed;
        }

        @Override
        public ResultSupport buildResult(JSONObject json) throws ParseError {
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            Map<String, Object> ret = new HashMap<String, Object>();
            try {
                // "feedList" is read from the top level of the response, not from "data". When it
                // is missing, the whole call fails with ParseError, while a single bad feed is
                // only dropped.
                ret.put("list", parseList(json.getJSONArray("feedList"), new AbstractParser<FeedBean>() {
                    @Override
                    public FeedBean parse(JSONObject json) throws JSONException {
                        return buildListItem(json);
                    }
                }));
            } catch (JSONException e) {
                throw new ParseError(e);
            }
            result.setModel(ret);
            return result;
        }

    }

    public static class FeedDetailResultBuilder implements ResultBuilder {

        @Override
        public ResultSupport buildResult(JSONObject json) throws ParseError {
            checkResult(json);
            ResultSupport result = new ResultSupport("");
            Map<String, Object> ret = new HashMap<String, Object>();
            try {
                // A malformed feed here fails the whole call with ParseError, because there is no
                // list that could skip it.
                ret.put("feed", FeedListResultBuilder.buildListItem(json.getJSONObject("feed")));
            } catch (JSONException e) {
                throw new ParseError(e);
            }
            result.setModel(ret);
            return result;
        }

    }
}
