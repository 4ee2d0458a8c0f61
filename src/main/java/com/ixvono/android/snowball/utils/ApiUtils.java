/*
 * Helpers for the HTTP API layer: building request URLs from configuration, assembling request
 * parameters, and turning JSON responses into ResultSupport objects. Most result builders first
 * pass the response through checkResult, which throws a service exception unless the status is 1.
 * Only then do they read the payload and hand it to a subclass's buildModel. List responses go
 * through parseList with a per-item parser, and RequestParams adds shared session and device
 * fields when build is called.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.android.snowball.bean.ApkUpdateInfo;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.bean.UserBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.http.CodedServiceException;
import com.ixvono.android.snowball.http.ErrorCodeException;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.http.NetworkException;
import com.ixvono.android.snowball.http.ServiceException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils {

    /**
     * Joins the configured host with the path stored under key, so a key whose path is
     * "/user/info" yields host + "/user/info". Either lookup returning null raises
     * NoSuchFieldError instead of producing a partial URL.
     */
    public static String buildUrl(String key) {
        String host = ConfigManager.getInstance().getValue("api.v1.url.release");
        if (host == null) {
            throw new NoSuchFieldError("Can't find host. BuildConfig.API_DEBUG: false");
        }

        String path = ConfigManager.getInstance().getValue(key);
        if (path == null) {
            throw new NoSuchFieldError("Can't find url with key " + key);
        }

        return host + path;
    }

    /**
     * Keeps only elements that are JSON objects and that the parser turns into a non-null value.
     * An element whose parse throws JSONException is dropped rather than failing the whole list.
     * Other exceptions from the parser, such as Gson's JsonSyntaxException, are not caught here
     * and propagate.
     */
    public static <T> List<T> parseList(JSONArray jsonArray, JsonParser<T> parser) {
        // Capacity is the raw array length, an upper bound since skipped elements are never added.
        final int len = jsonArray.length();
        final List<T> list = new ArrayList<T>(len);
        for (int i = 0; i < len; ++i) {
            JSONObject objJSON = jsonArray.optJSONObject(i);
            if (objJSON != null) {
                T obj = null;
                try {
                    obj = parser.parse(objJSON);
                } catch (JSONException useDefault) {
                    // Used default
                }
                if (obj != null) {
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Returns normally only when the relevant status equals 1; otherwise it throws. Responses
     * carrying "auth_status" are judged by that key and raise CodedServiceException. All others
     * are judged by "status" and raise ErrorCodeException. A non-empty "data" string becomes the
     * whole message and no code is passed.
     */
    public static void checkResult(JSONObject jsonObject) throws ServiceException {
        if (jsonObject.has("auth_status")) {
            // A non-integer auth_status falls back to -100, which is not 1 and so is treated as a
            // failure.
            final int status = jsonObject.optInt("auth_status", -100);
            if (status != 1) {
                final String data = jsonObject.optString("data", "");
                final String error = jsonObject.optString("error", "");
                final String message = jsonObject.optString("message", "");
                LogUtils.log(status + error + message + "checkResultcheckResultcheckResult==========="+jsonObject.toString());
                if ("".equals(data)) {
                    // In this branch "error" wins over "message", so
                    // {"auth_status":0,"error":"E","message":"M"} throws with text "E" and code
                    // "0".
                    String detailedError = "".equals(error) ? message : error;
                    throw new CodedServiceException(detailedError, "" + status);
                } else {
                    throw new CodedServiceException(data);
                }
            }
        } else {
            // A response without "status" gets -100 and therefore fails, so every builder calling
            // this needs status 1 present.
            final int status = jsonObject.optInt("status", -100);
            if (status != 1) {
                final String data = jsonObject.optString("data", "");
                final String error = jsonObject.optString("error", "");
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.optString("message", "");
                }
                // "msg" is read after "message" and overrides it when both keys exist.
                if (jsonObject.has("msg")) {
                    message = jsonObject.optString("msg", "");
                }
                LogUtils.log(status + error + message + "checkResultcheckResultcheckResult==========="+jsonObject.toString());
                if ("".equals(data)) {
                    // The opposite preference to the auth branch: message beats error, so
                    // {"status":0,"msg":"M","error":"E"} throws "M" with code "0".
                    String detailedError = TextUtils.isEmpty(message) ? error : message;
                    throw new ErrorCodeException(detailedError, "" + status);
                } else {
                    throw new ErrorCodeException(data);
                }
            }
        }
    }

    /**
     * Converts one JSON object into an item for parseList. It may return null or throw
     * JSONException to have the element skipped.
     */
    public static abstract class JsonParser<T> {
        public abstract T parse(JSONObject jsonObject) throws JSONException;
    }

    /**
     * Copies every top-level key of a successful response into a flat map, converting each value
     * to a string via optString.
     */
    public static class MapResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            ApiUtils.checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            Map<String, Object> data = new HashMap<String, Object>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, jsonObject.optString(key));
            }
            result.setModel(data);
            return result;
        }
    }

    /**
     * Base for responses whose "data" and "msg" are plain strings. Any JSONException, including a
     * missing or non-integer "status" after an auth_status check, is swallowed and leaves the
     * result with no model set.
     */
    public static abstract class StatusStringResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            ApiUtils.checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            try {
                int status = jsonObject.getInt("status");
                String msg = jsonObject.has("data") ? jsonObject.getString("data") : "";
                // Absent keys become "" rather than failing, so buildModel always receives
                // non-null strings.
                String msg_send = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
                result.setModel(buildModel(msg, msg_send, status));
            } catch (JSONException e) {
                // Nothing todo;
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(String msg, String msg_send, int status) throws JSONException;
    }

    /**
     * Same shape as the string variant, but "data" must be a JSON array when present. A non-array
     * "data" makes getJSONArray throw, which is swallowed and leaves no model.
     */
    public static abstract class StatusArrayResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            ApiUtils.checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            try {
                int status = jsonObject.getInt("status");
                // A missing "data" is passed to buildModel as null, so implementations must handle
                // null.
                JSONArray data_arr = jsonObject.has("data") ? jsonObject.getJSONArray("data") : null;
                String msg_send = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
                result.setModel(buildModel(msg_send, status, data_arr));
            } catch (JSONException e) {
                // Nothing todo;
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(String msg_send, int status, Object data_arr) throws JSONException;
    }

    /**
     * Object counterpart: "data", if present, must be a JSON object, and a missing one reaches
     * buildModel as null.
     */
    public static abstract class StatusObjectResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            ApiUtils.checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            try {
                int status = jsonObject.getInt("status");
                JSONObject data = jsonObject.has("data") ? jsonObject.getJSONObject("data") : null;
                String msg_send = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
                result.setModel(buildModel(msg_send, status, data));
            } catch (JSONException e) {
                // Nothing todo;
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(String msg_send, int status, Object data_arr) throws JSONException;
    }

    /**
     * The only builder here that skips checkResult, so the response body is read directly as
     * update info without a status field. Any exception, including one thrown from buildModel, is
     * printed and swallowed. The result then comes back without a model.
     */
    public static abstract class ApkUpdateResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            ResultSupport result = new ResultSupport("");
            ApkUpdateInfo updateInfo = new ApkUpdateInfo();
            // Each field is copied only when its key exists. Absent fields keep whatever
            // ApkUpdateInfo starts with.
            try {
                if (jsonObject.has("url")) {
                    updateInfo.setUrl(jsonObject.getString("url"));
                }
                if (jsonObject.has("version")) {
                    updateInfo.setVersion(jsonObject.getInt("version"));
                }
                if(jsonObject.has("versionName")){
                    updateInfo.setVersionName(jsonObject.getString("versionName"));
                }
                if (jsonObject.has("minVersionName")) {
                    updateInfo.setMinVersionName(jsonObject.getString("minVersionName"));
                }
                if (jsonObject.has("updateType")) {
                    updateInfo.setUpdateType(jsonObject.getInt("updateType"));
                }
                if (jsonObject.has("updateInfo")) {
                    updateInfo.setUpdateInfo(jsonObject.getString("updateInfo"));
                }
                result.setModel(buildModel(updateInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(ApkUpdateInfo updateInfo) throws JSONException;
    }

    /**
     * For calls where only success matters. The result is marked successful only after checkResult
     * passes, and a failing status throws instead.
     */
    public static class SuccessResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            ApiUtils.checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            result.setSuccess(true);
            return result;
        }
    }

    /**
     * Base for responses whose "data" is a JSON object. The raw status string is stored under
     * "status" before buildModel's map is applied. Parse errors from org.json or from Gson inside
     * buildModel are rethrown as NetworkException, so callers see a failure rather than an empty
     * result.
     */
    public static abstract class JsonObjectResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            try {
                // Required: a missing or non-object "data" throws JSONException, reported as
                // NetworkException.
                JSONObject data = jsonObject.getJSONObject("data");
                String status = jsonObject.optString("status");
                result.setModel("status", status);
                result.setModel(buildModel(data, status));
            } catch (JSONException e) {
                throw new NetworkException(e);
            } catch (JsonSyntaxException e) {
                throw new NetworkException(e);
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(JSONObject data, String status) throws JSONException;
    }

    /**
     * Reads a paged list from data. For {"list":[...],"page":2,"more":1} the map holds the parsed
     * items, currentPage 2 and hasMore true. A missing "page" gives 1 and a missing or zero "more"
     * gives false. Items whose buildListItem throws JSONException are dropped by parseList.
     */
    public static abstract class ListResultBuilder<T> extends JsonObjectResultBuilder {

        @Override
        public Map<String, Object> buildModel(JSONObject data, String status) throws JSONException {
            Map<String, Object> map = new HashMap<String, Object>();
            // "list" is mandatory; without it the whole response fails with NetworkException.
            map.put("list", parseList(data.getJSONArray("list"), new ListItemParser(this)));
            map.put("currentPage", data.optInt("page", 1));
            map.put("hasMore", data.optInt("more", 0) > 0);
            return map;
        }

        /**
         * Builds one list item; throwing JSONException drops just that entry.
         */
        protected abstract T buildListItem(JSONObject data) throws JSONException;
    }

    /**
     * Paged list of DateBean items, each parsed by a fresh DateBeanParser.
     */
    public static class DateListResultBuilder extends ApiUtils.ListResultBuilder<DateBean> {
        @Override
        protected DateBean buildListItem(JSONObject data) throws JSONException {
            return parseDate(data);
        }

        protected DateBean parseDate(JSONObject jsonObject) throws JSONException {
            return new DateBeanParser().parseDate(jsonObject);
        }
    }

    public static class DateBeanParser extends JsonParser<DateBean> {
        @Override
        public DateBean parse(JSONObject jsonObject) throws JSONException {
            return parseDate(jsonObject);
        }

        /**
         * Fields read with get* are required, so a missing or mistyped one throws JSONException
         * and the whole entry is rejected. Counters and flags read with optInt default to 0 when
         * absent.
         */
        public DateBean parseDate(JSONObject jsonObject) throws JSONException {
            DateBean bean = new DateBean();
            bean.setDid(jsonObject.getLong("did"));
            bean.setDate_type(jsonObject.getInt("date_type"));
            bean.setDate_address(jsonObject.getString("date_address"));
            bean.setAccept_num(jsonObject.optInt("accept_num"));
            bean.setDate_city(jsonObject.getString("date_city"));
            bean.setDateline(jsonObject.getLong("dateline"));
            bean.setDate_desc(jsonObject.getString("date_desc"));
            bean.setInvite_num(jsonObject.getInt("invite_num"));
            bean.setDate_province(jsonObject.getString("date_province"));
            bean.setDate_time(jsonObject.getLong("date_time"));
            bean.setDate_title(jsonObject.getString("date_title"));
            bean.setZan_num(jsonObject.optInt("zan_num"));
            bean.setDate_join_status(jsonObject.optInt("date_join_status"));
            bean.setIs_zanned(jsonObject.optInt("is_zaned"));
            bean.setApply_num(jsonObject.optInt("apply_num"));
            bean.setDate_status(jsonObject.optInt("date_status"));
            bean.setIs_recommend(jsonObject.optInt("is_recommend"));
            // The nested "user" object is required and is mapped through Gson. A malformed user
            // raises JsonSyntaxException rather than JSONException.
            JSONObject jsonUser = jsonObject.getJSONObject("user");
            bean.setUser(GsonUtils.getGson().fromJson(jsonUser.toString(), UserBean.class));
            return bean;
        }
    }

    /**
     * Like the object builder but expects "data" as a string. A missing "data" becomes
     * NetworkException.
     */
    public static abstract class StringPairResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            try {
                String data = jsonObject.getString("data");
                String status = jsonObject.optString("status");
                result.setModel("status", status);
                result.setModel(buildModel(data, status));
            } catch (JSONException e) {
                throw new NetworkException(e);
            } catch (JsonSyntaxException e) {
                throw new NetworkException(e);
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(String data, String status) throws JSONException;
    }

    /**
     * Never fails on payload shape after checkResult: absent "data" or "status" is stored as "".
     */
    public static class RawStatusResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            String data = jsonObject.optString("data");
            String status = jsonObject.optString("status");
            result.setModel("status", status);
            result.setModel("data", data);
            return result;
        }
    }

    /**
     * Takes the message from "data", else from "error", else "". Both the integer status and the
     * message go to buildModel.
     */
    public static abstract class StatusErrorResultBuilder extends NetClient.ResultBuilder {
        @Override
        public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
            checkResult(jsonObject);
            ResultSupport result = new ResultSupport("");
            try {
                int status = jsonObject.getInt("status");
                String data = "";
                if (jsonObject.has("data")) {
                    data = jsonObject.getString("data");
                } else if (jsonObject.has("error")) {
                    data = jsonObject.getString("error");
                }
                result.setModel(buildModel(data, status));
            } catch (JSONException e) {
                throw new NetworkException(e);
            } catch (JsonSyntaxException e) {
                throw new NetworkException(e);
            }
            return result;
        }

        protected abstract Map<String, Object> buildModel(String data, int status) throws JSONException;
    }


    /**
     * Collects form parameters for one request. The static deviceId, channel and version are
     * shared by every instance once set through the static setters.
     */
    public static class RequestParams {
        boolean useToken = true;
        Context context;
        Map<String, String> params;
        boolean useVersion = true;
        boolean useDevice = true;
        boolean useZankId = true;
        private static String deviceId;
        private static String channel;
        private static String version;

        public RequestParams(Context context) {
            this.context = context;
            this.params = new HashMap<String, String>();
        }

        public static void setDeviceId(String id) {
            deviceId = id;
        }

        public static void setChannel(String c) {
            channel = c;
        }

        public static void setVersion(String v) {
            version = v;
        }

        /**
         * Numeric overloads store the String.valueOf form, so put("lat", 1.5) stores "1.5".
         */
        public RequestParams put(String key, double value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public RequestParams put(String key, float value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public RequestParams put(String key, int value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public RequestParams put(String key, long value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        /**
         * Null or empty values are stored as "", so the key is always present in the built map.
         */
        public RequestParams put(String key, String value) {
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            params.put(key, value);
            return this;
        }

        public RequestParams putAll(Map<String, String> m) {
            if (m != null) {
                params.putAll(m);
            }
            return this;
        }

        public RequestParams setUseToken(boolean enabled) {
            useToken = enabled;
            return this;
        }

        /**
         * Adds the standard fields to the caller's map and returns that same map, not a copy.
         * Entries added here overwrite caller values with the same key. Calling build again adds
         * them again with current values.
         */
        public Map<String, String> build() {
            if (useToken) {
                params.put("token", UserSettings.getInstance().getToken());
            }

            if(useZankId){
                // The user id is stored in its string form.
                params.put("zank_id", ""+UserSettings.getInstance().getUserId());
            }
            if (useDevice) {
                params.put("device", "Android");
            }
            // The device, channel and version fields are added only if the static setters supplied
            // non-empty values. Version is further gated by useVersion.
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("device_id", deviceId);
            }
            if (!TextUtils.isEmpty(channel)) {
                params.put("zank_channel", channel);
            }
            if (useVersion && !TextUtils.isEmpty(version)) {
                params.put("version", version);
            }
            return params;
        }
    }
}
