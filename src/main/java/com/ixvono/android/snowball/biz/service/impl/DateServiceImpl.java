/*
 * The date requests differ mainly in the result builder each one picks, and that builder decides
 * which model keys callers must read. The DTO forms use "response"; parsed values use "list",
 * "date" and "did"; replies that pass through raw use "data", "status" and "msg". The single-did
 * actions share sendDateAction and SuccessResultBuilder. The two LoadDataCallBack overloads wrap
 * their callback in CallBackResultListener, which reads only "response".
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.bean.GroupMemberInfo;
import com.ixvono.android.snowball.biz.LoadDataCallBack;
import com.ixvono.android.snowball.biz.dto.BaseResponse;
import com.ixvono.android.snowball.biz.dto.DateFilterDTO;
import com.ixvono.android.snowball.biz.dto.DateListDTO;
import com.ixvono.android.snowball.biz.dto.NewDateListDTO;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.DateBeanParser;
import com.ixvono.android.snowball.utils.ApiUtils.DateListResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.ListResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.SuccessResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds its URL and params, picks the builder that turns the reply into the model its
 * callers read, and hands both to NetClient; results arrive only through the listener.
 */
public class DateServiceImpl extends AbstractServiceImpl implements DateService {

    public DateServiceImpl(Context context) {
        super(context);
    }

    // 约会列表（按类型、省市）
    @Override
    public void getDateList(float latitude, float longitude, DateFilterDTO filter, int page, int pageSize,
            LoadDataCallBack<BaseResponse> callBack) {
        // Both getDateList forms use this API key. This one adds the filter fields and parses the
        // reply into a DateListDTO instead of handing over the raw list.
        String url = ApiUtils.buildUrl("api.v1.date.getDateList");
        // filter must be non-null, because all five of its getters are read here; the position,
        // page and pageSize go in as given.
        Map<String, String> params = new RequestParams(context).put("latitude", latitude).put("longitude", longitude)
                .put("page", page).put("pageSize", pageSize).put("date_type", filter.getTypeFilter())
                .put("province", filter.getProvinceFilter()).put("city", filter.getCityFilter())
                .put("orderby", filter.getOrderby()).put("time", filter.getTimeFilter()).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // data.toString() re-serialises the reply's data so that Gson can map it: "list"
                // goes to dateList through SerializedName, and "total" goes to total. A null data
                // would throw NullPointerException at this call.
                map.put("response", GsonUtils.getGson().fromJson(data.toString(), DateListDTO.class));
                return map;
            }
        }, new CallBackResultListener(callBack));
    }

    // 约会列表：type 0 为全部类型；回复的 list 原样交给调用者
    @Override
    public void getDateList(int type, int page, int pageSize, float latitude, float longitude,
            ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.getDateList");
        // The type argument is sent under the key date_type, the same key that the filter form
        // fills from getTypeFilter.
        Map<String, String> params = new RequestParams(context).put("date_type", type).put("page", page)
                .put("pageSize", pageSize).put("latitude", latitude).put("longitude", longitude).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // data is cast to JSONObject, and getJSONArray throws JSONException when "list" is
                // missing or is not an array. The array is not converted into beans here.
                map.put("list", ((JSONObject) data).getJSONArray("list"));
                return map;
            }
        }, listener);
    }

    @Override
    public void getDateDetails(long did, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.getDateDetails");
        Map<String, String> params = new RequestParams(context).put("did", did).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // DateBeanParser turns the data object into the single date stored under "date";
                // data must be a JSONObject for the cast to succeed.
                map.put("date", new DateBeanParser().parseDate((JSONObject) data));
                return map;
            }
        }, listener);
    }

    @Override
    public void zanDate(long did, ResultListener listener) {
        // zanDate, unZanDate, joinDate, quitDate, finishDate and deleteDate differ only in their
        // API key, and all of them go through sendDateAction.
        sendDateAction("api.v1.date.zanDate", did, listener);
    }

    @Override
    public void unZanDate(long did, ResultListener listener) {
        sendDateAction("api.v1.date.unZanDate", did, listener);
    }

    @Override
    public void joinDate(long did, ResultListener listener) {
        sendDateAction("api.v1.date.joinDate", did, listener);
    }

    @Override
    public void quitDate(long did, ResultListener listener) {
        sendDateAction("api.v1.date.quitDate", did, listener);
    }

    @Override
    public void finishDate(long did, ResultListener listener) {
        sendDateAction("api.v1.date.finishDate", did, listener);
    }

    @Override
    public void deleteDate(long did, ResultListener listener) {
        sendDateAction("api.v1.date.deleteDate", did, listener);
    }

    /**
     * Shared path for the actions that need only did. A new single-did action needs just one
     * wrapper naming its key, and its reply goes through SuccessResultBuilder rather than a
     * model-building subclass.
     */
    private void sendDateAction(String key, long did, ResultListener listener) {
        String url = ApiUtils.buildUrl(key);
        Map<String, String> params = new RequestParams(context).put("did", did).build();
        NetClient.get(context, url, params, new SuccessResultBuilder(), listener);
    }

    // 活动的申请者，每页10人
    @Override
    public void getDatesPeople(long did, int page, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.getDatesPeople");
        Map<String, String> params = new RequestParams(context).put("did", did).put("page", page).put("pageSize", 10)
                .build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // data goes through untouched for the caller to parse. status is turned into a
                // String, so 200 arrives as "200" and must be parsed back; getMarketingInfo below
                // stores status as an Integer under the same key.
                map.put("data", data);
                map.put("status", status + "");
                return map;
            }
        }, listener);
    }

    @Override
    public void acceptUserForDate(long did, long uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.acceptUserForDate");
        // acceptUserForDate and refuseUserForDate send the same did and uid pair and differ only
        // in their API key.
        Map<String, String> params = new RequestParams(context).put("did", did).put("uid", uid).build();
        NetClient.get(context, url, params, new SuccessResultBuilder(), listener);
    }

    @Override
    public void refuseUserForDate(long did, long uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.refuseUserForDate");
        Map<String, String> params = new RequestParams(context).put("did", did).put("uid", uid).build();
        NetClient.get(context, url, params, new SuccessResultBuilder(), listener);
    }

    @Override
    public void searchDateNew(String keyword, int page, int pageSize, float latitude, float longitude,
            ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.searchDateNew");
        // Uses the same parameters as the callback form below; the two differ only in how the
        // reply is shaped and who receives it.
        Map<String, String> params = new RequestParams(context).put("keyword", keyword).put("page", page)
                .put("pageSize", pageSize).put("latitude", latitude).put("longitude", longitude).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // Unlike getDatesPeople, this model also carries the server's msg next to the raw
                // data and the stringified status.
                map.put("data", data);
                map.put("status", status + "");
                map.put("msg", msg);
                return map;
            }
        }, listener);
    }

    @Override
    public void searchDateNew(String keyword, int page, int pageSize, float latitude, float longitude,
            LoadDataCallBack<BaseResponse> callBack) {
        // Same API key and parameters as the listener form above.
        String url = ApiUtils.buildUrl("api.v1.date.searchDateNew");
        Map<String, String> params = new RequestParams(context).put("keyword", keyword).put("page", page)
                .put("pageSize", pageSize).put("latitude", latitude).put("longitude", longitude).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // Gson maps "list" onto searchData and maps total, offSet and pageSize by name.
                // The resulting NewDateListDTO reaches callBack.success through
                // CallBackResultListener.
                map.put("response", GsonUtils.getGson().fromJson(data.toString(), NewDateListDTO.class));
                return map;
            }
        }, new CallBackResultListener(callBack));
    }

    // 发起活动；回复中带新活动的 did
    @Override
    public void createDate(DateBean date, float latitude, float longitude, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.createDate");
        // Every field comes from one of date's getters, and the position travels beside them.
        Map<String, String> params = new RequestParams(context).put("date_type", date.getDate_type())
                .put("date_title", date.getDate_title()).put("date_address", date.getDate_address())
                .put("date_time", date.getDate_time()).put("date_desc", date.getDate_desc())
                .put("invite_num", date.getInvite_num()).put("date_province", date.getDate_province())
                .put("date_city", date.getDate_city()).put("latitude", latitude).put("longitude", longitude).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // getLong throws JSONException when "did" is missing. The value is autoboxed, so
                // listeners read a Long.
                map.put("did", ((JSONObject) data).getLong("did"));
                return map;
            }
        }, listener);
    }

    // 我的活动：type 1 我发起的，2 我参加的
    @Override
    public void getMyDates(int type, int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.getMyDates");
        Map<String, String> params = new RequestParams(context).put("type", type).put("page", page)
                .put("pageSize", pageSize).build();
        // getMyDates and getUserDates share DateListResultBuilder, so both deliver the same model
        // shape; only their first parameter differs, type against uid.
        NetClient.get(context, url, params, new DateListResultBuilder(), listener);
    }

    @Override
    public void getUserDates(long uid, int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.date.getUserDates");
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("page", page)
                .put("pageSize", pageSize).build();
        NetClient.get(context, url, params, new DateListResultBuilder(), listener);
    }

    @Override
    public void getMarketingInfo(float latitude, float longitude, ResultListener listener) {
        // This API key sits under api.v1.user even though the method belongs to DateService.
        String url = ApiUtils.buildUrl("api.v1.user.getMarketingInfo");
        Map<String, String> params = new RequestParams(context).put("latitude", latitude).put("longitude", longitude)
                .build();
        // A StatusArrayResultBuilder, unlike the object builders above. The model passes data on
        // raw, together with status as an Integer and the msg.
        NetClient.get(context, url, params, new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", data);
                map.put("status", status);
                map.put("msg", msg);
                return map;
            }
        }, listener);
    }

    // 群成员；type "0" 全部，keyword 按名字筛选
    @Override
    public void getGroupMembers1(float latitude, float longitude, String gid, String type, String keyword, int page,
            int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.user.getGroupMembers");
        // Every argument goes in as given; type and keyword are Strings and are sent unchanged.
        Map<String, String> params = new RequestParams(context).put("latitude", latitude).put("longitude", longitude)
                .put("gid", gid).put("type", type).put("keyword", keyword).put("page", page).put("pageSize", pageSize)
                .build();
        // ListResultBuilder asks buildListItem for one GroupMemberInfo for each JSONObject it is
        // given.
        NetClient.get(context, url, params, new ListResultBuilder<GroupMemberInfo>() {
            @Override
            protected GroupMemberInfo buildListItem(JSONObject data) throws JSONException {
                // Each item is written back to text with toString and read by Gson, so
                // GroupMemberInfo fields match JSON keys by name.
                return GsonUtils.getGson().fromJson(data.toString(), GroupMemberInfo.class);
            }
        }, listener);
    }
}
