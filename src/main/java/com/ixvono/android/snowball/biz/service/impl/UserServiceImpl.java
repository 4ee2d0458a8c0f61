/*
 * Implements the user service as request builders that all follow one pattern, covering profiles,
 * follows, visitors, nearby users, groups, blacklists, phone verification and live info. Each
 * public method builds a URL with ApiUtils.buildUrl and a parameter map with RequestParams bound
 * to the inherited context. It then picks or subclasses an ApiUtils result builder that turns the
 * response into a Map<String, Object> model, and passes URL, parameters, builder and the caller's
 * ResultListener to NetClient.get, post or postFile. No method returns a value, so results reach
 * callers only through the listener. Most item parsing goes through the shared Gson from
 * GsonUtils, and the private getUserList helper serves every paged user list whose items are a
 * BaseUserBean subclass.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.bean.BlockUserBean;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.bean.live.UserLiveInfo;
import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.bean.user.NearbyUserBean;
import com.ixvono.android.snowball.bean.user.FanBean;
import com.ixvono.android.snowball.bean.user.LikeUserBean;
import com.ixvono.android.snowball.bean.user.VisitorBean;
import com.ixvono.android.snowball.biz.dto.UserFilterDTO;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.JsonObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.JsonParser;
import com.ixvono.android.snowball.utils.ApiUtils.ListResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.MapResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RawStatusResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusErrorResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusStringResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.SuccessResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method depends on the context field inherited from AbstractServiceImpl, for both
 * RequestParams and NetClient, so an instance is usable only after this constructor has set it.
 */
public class UserServiceImpl extends AbstractServiceImpl implements UserService {

    /**
     * The context is passed up unchanged and nothing else is initialised, so the class keeps no
     * fields of its own between calls.
     */
    public UserServiceImpl(final Context context) {
        super(context);
    }

    // 获取用户资料
    @Override
    public void getUserProfile(long uid, ResultListener listener) {
        // Fetches one profile by numeric uid, and the model carries a ProfileBean under "profile",
        // the same key updateUserProfile uses.
        String url = ApiUtils.buildUrl("api.v1.user.getProfile");
        Map<String, String> params = new RequestParams(context).put("uid", uid).build();
        JsonObjectResultBuilder builder = new JsonObjectResultBuilder() {

            @Override
            public Map<String, Object> buildModel(JSONObject json, String msg) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // Gson failures are caught and printed inside buildModel, so a body that does not
                // map to ProfileBean yields an empty map without a "profile" entry instead of an
                // exception; listeners must handle a missing key.
                try {
                    ProfileBean bean = GsonUtils.getGson().fromJson(json.toString(), ProfileBean.class);
                    map.put("profile", bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        };
        // Uses the six-argument NetClient.get overload with a fixed true, the position that
        // getUsersNearBy fills from its useCache argument.
        NetClient.get(context, url, params, builder, listener, true);
    }

    // 查询用户
    @Override
    public void searchUser(String keyword, int page, int pageSize, ResultListener listener) {
        // The search keyword is sent under the parameter name "username", together with the paging
        // values.
        String url = ApiUtils.buildUrl("api.vi.user.searchUser");
        Map<String, String> params = new RequestParams(context).put("username", keyword).put("page", page)
                .put("pageSize", pageSize).build();
        ListResultBuilder<BaseUserBean> builder = new ListResultBuilder<BaseUserBean>() {

            @Override
            protected BaseUserBean buildListItem(JSONObject json) throws JSONException {
                Gson gson = GsonUtils.getGson();
                // A TypeToken over a non-generic class yields the same Type as BaseUserBean.class,
                // so this parses exactly as passing the class would.
                Type type = new TypeToken<BaseUserBean>() {

                }.getType();
                BaseUserBean entity = gson.fromJson(json.toString(), type);
                return entity;
            }

        };
        // Unlike getUserProfile, this uses the five-argument overload and passes no cache flag.
        NetClient.get(context, url, params, builder, listener);
    }

    // 关注用户
    @Override
    public void followUser(String fuid, ResultListener listener) {
        // Following uses MapResultBuilder while unFollowUser uses SuccessResultBuilder, so a
        // listener shared by both calls must not assume the same model shape.
        String url = ApiUtils.buildUrl("api.v1.user.followUser");
        Map<String, String> params = new RequestParams(context).put("fuid", fuid).build();
        MapResultBuilder builder = new MapResultBuilder();
        NetClient.get(context, url, params, builder, listener);
    }

    // 取消关注用户
    @Override
    public void unFollowUser(String fuid, ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.user.unfollowUser");
        Map<String, String> params = new RequestParams(context).put("fuid", fuid).build();
        SuccessResultBuilder builder = new SuccessResultBuilder();
        NetClient.get(context, url, params, builder, listener);
    }

    // 我关注的人
    @Override
    public void getMyFollows(int page, int pageSize, ResultListener listener) {
        // Paging values go straight to the server, and getUserList parses each item of the
        // returned list as a FanBean.
        String url = ApiUtils.buildUrl("api.v1.user.getMyFollows");
        Map<String, String> params = new RequestParams(context).put("page", page).put("pageSize", pageSize).build();
        getUserList(url, FanBean.class, params, listener);
    }

    // 关注我的人
    @Override
    public void getMyFans(int page, int pageSize, ResultListener listener) {
        // Items use FanBean just as in getMyFollows, so both lists can be shown by the same
        // adapter code.
        String url = ApiUtils.buildUrl("api.v1.user.getMyFans");
        Map<String, String> params = new RequestParams(context).put("page", page).put("pageSize", pageSize).build();
        getUserList(url, FanBean.class, params, listener);
    }

    // 访客
    @Override
    public void getComeVisitorsList(String uid, int page, int pageSize, ResultListener listener) {
        // The uid travels as a String here, and items are parsed as VisitorBean through
        // getUserList.
        String url = ApiUtils.buildUrl("api.v1.user.getComeVisitorsList");
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("page", page)
                .put("pageSize", pageSize).build();
        getUserList(url, VisitorBean.class, params, listener);
    }

    // 访问过的人
    @Override
    public void getVisitors(String uid, int page, int pageSize, ResultListener listener) {
        // Built identically to getComeVisitorsList apart from the endpoint, and its items are
        // VisitorBean as well.
        String url = ApiUtils.buildUrl("api.v1.user.getVisitors");
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("page", page)
                .put("pageSize", pageSize).build();
        getUserList(url, VisitorBean.class, params, listener);
    }

    // 更新头像
    @Override
    public void updateAvatar(File avatar, ResultListener listener) {
        // Only the base RequestParams are sent; the avatar travels as the uploaded file.
        String url = ApiUtils.buildUrl("api.v1.user.updateAvatar");
        Map<String, String> params = new RequestParams(context).build();
        JsonObjectResultBuilder builder = new JsonObjectResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(JSONObject json, String msg) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // getString throws JSONException when a key is absent, so a response lacking any
                // of the three avatar fields fails the whole model. Snake_case response keys are
                // renamed to camelCase model keys.
                map.put("avatar", json.getString("avatar"));
                map.put("smallAvatar", json.getString("small_avatar"));
                map.put("messageAvatar", json.getString("message_avatar"));
                return map;
            }
        };
        // The file field name is null here, whereas createGroup, updateGroupByUser and
        // submitUserAuth upload under "image".
        NetClient.postFile(context, url, avatar, null, params, builder, listener);
    }

    // 更新个人信息
    @Override
    public void updateUserProfile(Map<String, String> fields, ResultListener listener) {
        // The caller's fields are merged with putAll, so each entry becomes a request parameter
        // with its key kept as given.
        String url = ApiUtils.buildUrl("api.v1.user.updateProfile");
        Map<String, String> params = new RequestParams(context).putAll(fields).build();
        JsonObjectResultBuilder builder = new JsonObjectResultBuilder() {

            @Override
            public Map<String, Object> buildModel(JSONObject json, String msg) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // Unlike getUserProfile, a Gson failure here is not caught and leaves buildModel.
                ProfileBean bean = GsonUtils.getGson().fromJson(json.toString(), ProfileBean.class);
                map.put("profile", bean);
                return map;
            }
        };
        // Sent as a POST, unlike the read calls above, which use GET.
        NetClient.post(context, url, params, builder, listener);
    }

    // 附近的人
    @Override
    public void getUsersNearBy(double latitude, double longitude, String service, UserFilterDTO filter, int page,
            int pageSize, int userStatus, ResultListener listener, boolean useCache) {
        // Sends the coordinates, paging, the caller's service string and a fixed mode of "1" on
        // every call, whether or not filtering is on.
        String url = ApiUtils.buildUrl("api.v1.user.getUsersNearBy");
        RequestParams params = new RequestParams(context);
        params.put("latitude", latitude).put("longitude", longitude).put("page", page).put("pageSize", pageSize)
                .put("service", service).put("mode", "1");
        // Filter parameters are added only when filter is non-null and getFilterOn() returns
        // exactly 1. For example, a filter with filterOn 0 sends none of the age, height, weight,
        // is_online or "filter" keys.
        if (filter != null && filter.getFilterOn() == 1) {
            params.put("age_max", filter.getMaxAge()).put("age_min", filter.getMinAge())
                    .put("height_max", filter.getMaxHeight()).put("height_min", filter.getMinHeight())
                    .put("weight_max", filter.getMaxWeight()).put("weight_min", filter.getMinWeight())
                    .put("is_online", filter.getOnlineFilter());

            // 扩展
            JSONObject ext = new JSONObject();
            // Each list is added only when its own toggle is on. With all three toggles off, ext
            // stays empty and "filter" is still sent, as "{}"; with only sex type on and a
            // two-item list, ext becomes an object holding one two-element "sex_type" array.
            try {
                if (filter.isRelationshipStatusOn()) {
                    List<String> relationshipStatus = filter.getRelationshipStatus();
                    ext.put("relationship_status", new JSONArray(relationshipStatus));
                }

                if (filter.isSexTypeOn()) {
                    List<String> sexType = filter.getSexType();
                    ext.put("sex_type", new JSONArray(sexType));
                }

                if (filter.isBodyTypeOn()) {
                    List<String> bodyType = filter.getBodyType();
                    ext.put("body_type", new JSONArray(bodyType));
                }
            } catch (JSONException e) {
                // The error is only logged, so the request still goes out with whatever entries
                // ext held before the failure.
                LogUtils.error("Error to put param!", e);
            }
            // The extended criteria travel as one JSON string parameter, not as separate request
            // parameters.
            params.put("filter", ext.toString());
        }

        ListResultBuilder<NearbyUserBean> builder = new ListResultBuilder<NearbyUserBean>() {

            @Override
            protected NearbyUserBean buildListItem(JSONObject json) throws JSONException {
                Gson gson = GsonUtils.getGson();
                // Each list item becomes a NearbyUserBean, so listeners of this overload receive
                // NearbyUserBean items.
                NearbyUserBean bean = gson.fromJson(json.toString(), NearbyUserBean.class);
                return bean;
            }
        };
        // build() runs here, after the optional filter entries, so every parameter added above is
        // included; useCache is forwarded as the final argument.
        NetClient.get(context, url, params.build(), builder, listener, useCache);
    }

    // 附近的人（旧版首页）：与上面相同的请求，列表项为 bean.UserBean
    @Override
    public void getUsersNearBy(float latitude, float longitude, UserFilterDTO filter, int page, int pageSize,
            int viewMode, ResultListener listener) {
        // Coordinates arrive as float in this overload, so they reach RequestParams with float
        // precision, while the other overload takes double.
        String url = ApiUtils.buildUrl("api.v1.user.getUsersNearBy");
        RequestParams params = new RequestParams(context);
        params.put("latitude", latitude).put("longitude", longitude).put("page", page).put("pageSize", pageSize)
                .put("service", "").put("mode", "1");
        // The filter block mirrors the double overload key for key, so a change to the filter
        // parameters has to be made in both methods to keep the two requests alike.
        if (filter != null && filter.getFilterOn() == 1) {
            params.put("age_max", filter.getMaxAge()).put("age_min", filter.getMinAge())
                    .put("height_max", filter.getMaxHeight()).put("height_min", filter.getMinHeight())
                    .put("weight_max", filter.getMaxWeight()).put("weight_min", filter.getMinWeight())
                    .put("is_online", filter.getOnlineFilter());
            JSONObject ext = new JSONObject();
            try {
                if (filter.isRelationshipStatusOn()) {
                    ext.put("relationship_status", new JSONArray(filter.getRelationshipStatus()));
                }
                if (filter.isSexTypeOn()) {
                    ext.put("sex_type", new JSONArray(filter.getSexType()));
                }
                if (filter.isBodyTypeOn()) {
                    ext.put("body_type", new JSONArray(filter.getBodyType()));
                }
            } catch (JSONException e) {
                LogUtils.error("Error to put param!", e);
            }
            params.put("filter", ext.toString());
        }
        ListResultBuilder<UserBean> builder = new ListResultBuilder<UserBean>() {

            @Override
            protected UserBean buildListItem(JSONObject json) throws JSONException {
                return GsonUtils.getGson().fromJson(json.toString(), UserBean.class);
            }
        };
        // Uses the five-argument overload, so unlike the other getUsersNearBy no cache flag is
        // passed.
        NetClient.get(context, url, params.build(), builder, listener);
    }

    // 更新用户状态
    @Override
    public void updateUserStatus(float latitude, float longitude) {
        // Sends only the coordinates, and the method takes no listener.
        String url = ApiUtils.buildUrl("api.v1.user.updateUserStatus");
        Map<String, String> params = new RequestParams(context).put("latitude", latitude).put("longitude", longitude)
                .build();
        SuccessResultBuilder builder = new SuccessResultBuilder();
        // A null listener is passed, so no caller learns whether the update succeeded.
        NetClient.get(context, url, params, builder, null);
    }

    // 获取用户字段信息
    @Override
    public void getUserFiled(String uid, ResultListener listener) {
        // The endpoint is given as a path rather than a dotted method name; getMineInfo passes
        // buildUrl the same path style.
        String url = ApiUtils.buildUrl("/api/user/user/getUserFiled");
        Map<String, String> params = new RequestParams(context).put("uid", uid).build();
        ApiUtils.StatusArrayResultBuilder builder = new ApiUtils.StatusArrayResultBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                // The model keeps the raw data object unparsed and status as an Integer, so
                // listeners read and convert the data themselves.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", data);
                map.put("status", status);
                return map;
            }

        };
        NetClient.get(context, url, params, builder, listener);
    }

    // 根据用户的uids获取信息
    @Override
    public void getUserBeanInformation(String uids, ResultListener listener) {
        // The uids string is sent exactly as given, so the caller decides how multiple ids are
        // joined.
        String url = ApiUtils.buildUrl("api.v1.user.getUserInfoByUids");
        Map<String, String> params = new RequestParams(context).put("uids", uids).build();
        ListResultBuilder<BaseUserBean> builder = new ListResultBuilder<BaseUserBean>() {
            @Override
            protected BaseUserBean buildListItem(JSONObject json) throws JSONException {
                Gson gson = GsonUtils.getGson();
                Type type = new TypeToken<BaseUserBean>() {
                }.getType();
                BaseUserBean bean = gson.fromJson(json.toString(), type);
                return bean;
            }
        };
        NetClient.get(context, url, params, builder, listener);
    }

    // 点赞用户
    @Override
    public void getZanDateUserList(String did, int page, int pageSize, ResultListener listener) {
        // The did value identifies what was liked, and each item is parsed as a LikeUserBean
        // through getUserList.
        String url = ApiUtils.buildUrl("api.v1.user.getZanDateUserList");
        Map<String, String> params = new RequestParams(context).put("did", did).put("page", page)
                .put("pageSize", pageSize).build();
        getUserList(url, LikeUserBean.class, params, listener);
    }

    // 获取房间的列表
    @Override
    public void getGroupList(String type, float latitude, float longitude, int page, int pageSize,
            ResultListener listener) {
        // The group type is sent under the parameter name "where", alongside paging and
        // coordinates.
        String url = ApiUtils.buildUrl("api.v1.user.getGroupList");
        Map<String, String> params = new RequestParams(context).put("where", type).put("page", page)
                .put("pageSize", pageSize).put("latitude", latitude).put("longitude", longitude).build();
        // The groups of the data array are parsed into GroupItemInfo under "list".
        NetClient.get(context, url, params, new UserServiceImpl$6(this), listener);
    }

    /**
     * Only the base RequestParams are sent, since the request has no arguments of its own.
     */
    @Override
    public void getGroupHotTags(ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.user.getGroupHotTags");
        Map<String, String> params = new RequestParams(context).build();
        // The tags of data.list come back as strings under "list".
        NetClient.get(context, url, params, new UserServiceImpl$4(this), listener);
    }

    // 查看房间的信息
    @Override
    public void getGroupDetail(String gid, String type, float latitude, float longitude, ResultListener listener) {
        // The group id and type are sent with the caller's coordinates.
        String url = ApiUtils.buildUrl("api.v1.user.getGroupDetail");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("type", type)
                .put("latitude", latitude).put("longitude", longitude).build();
        // The group is parsed into a GroupDetail under "group".
        NetClient.get(context, url, params, new UserServiceImpl$7(this), listener);
    }

    // 创建房间
    @Override
    public void createGroup(long uid, String preset, String base64_image, String groupname, String desc, int isPublic,
            float latitude, float longitude, String tags, ResultListener listener) {
        // The group's visibility flag is sent under "public" here, whereas updateGroupByUser sends
        // it under "type".
        String url = ApiUtils.buildUrl("api.v1.user.createGroup");
        RequestParams params = new RequestParams(context);
        params.put("uid", uid).put("groupname", groupname).put("preset", preset).put("desc", desc)
                .put("public", isPublic).put("latitude", latitude).put("longitude", longitude).put("tags", tags);
        // The base64_image argument is used as a file path. An empty or null string sends a plain
        // GET with the text fields only, while any other value uploads new File(base64_image)
        // under "image" through postFile; both branches parse with RawStatusResultBuilder.
        if (TextUtils.isEmpty(base64_image)) {
            RawStatusResultBuilder builder = new RawStatusResultBuilder();
            NetClient.get(context, url, params.build(), builder, listener);
        } else {
            File imageFile = new File(base64_image);
            RawStatusResultBuilder builder2 = new RawStatusResultBuilder();
            NetClient.postFile(context, url, imageFile, "image", params.build(), builder2, listener);
        }

    }

    // 删除房间
    @Override
    public void delGroup(long gid, ResultListener listener) {
        // Deletes a group by numeric gid; the model carries the status and the message, not a
        // parsed body.
        String url = ApiUtils.buildUrl("api.v1.user.delGroup");
        Map<String, String> params = new RequestParams(context).put("gid", gid).build();
        StatusErrorResultBuilder builder = new StatusErrorResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int status) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                // The status is stored as a String, so a status of 0 becomes "0" and listeners
                // must compare strings, not ints.
                model.put("data", status + "");
                model.put("msg", msg);
                return model;
            }

        };
        NetClient.get(context, url, params, builder, listener);
    }

    // 更新房间信息
    @Override
    public void updateGroupByUser(long uid, String gid, String groupname, String desc, String tags, String preset,
            String base64_image, String isPublic, ResultListener listener) {
        // The group fields are sent once for both branches below, with isPublic under the name
        // "type".
        String url = ApiUtils.buildUrl("api.v1.user.updateGroupByUser");
        Map<String, String> params = new RequestParams(context).put("gid", gid).put("groupname", groupname)
                .put("desc", desc).put("tags", tags).put("type", isPublic).put("preset", preset).build();
        // Same path-or-no-image split as createGroup, but both branches build the model with
        // StatusErrorResultBuilder, with "data" as the status string and "msg" as the message.
        if (TextUtils.isEmpty(base64_image)) {
            StatusErrorResultBuilder builder = new StatusErrorResultBuilder() {

                @Override
                protected Map<String, Object> buildModel(String msg, int status) throws JSONException {
                    Map<String, Object> model = new HashMap<String, Object>();
                    model.put("data", status + "");
                    model.put("msg", msg);
                    return model;
                }

            };
            NetClient.get(context, url, params, builder, listener);
        } else {
            File imageFile = new File(base64_image);
            StatusErrorResultBuilder builder = new StatusErrorResultBuilder() {
                @Override
                protected Map<String, Object> buildModel(String msg, int errmsg) throws JSONException {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("data", errmsg + "");
                    map.put("msg", msg);
                    // Only the upload branch logs the finished model, under the tag "model".
                    Log.d("model", map.toString());
                    return map;
                }
            };
            NetClient.postFile(context, url, imageFile, "image", params, builder, listener);
        }
    }

    @Override
    public void searchGroup(String keyword, float latitude, float longitude, int page, int pageSize,
            ResultListener listener) {
        // Searches groups by keyword near the given coordinates, one page at a time.
        String url = ApiUtils.buildUrl("api.v1.user.searchGroup");
        RequestParams params = new RequestParams(context);
        params.put("keyword", keyword).put("page", page).put("pageSize", pageSize).put("latitude", latitude)
                .put("longitude", longitude);

        ApiUtils.StatusArrayResultBuilder builder = new StatusArrayResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object dad) throws JSONException {
                Map<String, Object> modle = new HashMap<String, Object>();
                modle.put("data", dad);
                // Status is stored as a String here, while getUserFiled and getMarketingInfo store
                // it as an Integer, so listeners must read each call's type accordingly.
                modle.put("status", status + "");
                modle.put("msg", msg);
                return modle;
            }
        };

        NetClient.get(context, url, params.build(), builder, listener);
    }

    @Override
    public void getGroupTags(ResultListener listener) {
        // Takes no arguments and sends only the base parameters, like getGroupHotTags.
        String url = ApiUtils.buildUrl("api.v1.user.getGroupTags");
        RequestParams params = new RequestParams(context);
        // The tags of data.list come back as strings under "list".
        NetClient.get(context, url, params.build(), new UserServiceImpl$5(this), listener);
    }

    @Override
    public void getBlackList(long uid, int page, int pageSize, ResultListener listener) {
        // The uid and page are always sent; the page size is optional.
        String url = ApiUtils.buildUrl("api.v1.user.getBlackList");
        RequestParams params = new RequestParams(context);
        params.put("uid", uid).put("page", page);
        // A pageSize of 0 or below leaves the key out of the request entirely.
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
        Map<String, String> param = params.build();
        JsonObjectResultBuilder builder = new JsonObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(JSONObject json, String msg) throws JSONException {
                Map<String, Object> m = new HashMap<String, Object>();
                // getJSONArray throws when "list" is absent, so a response without it fails the
                // model instead of producing an empty list.
                JSONArray out = json.getJSONArray("list");
                m.put("list", ApiUtils.parseList(out, new JsonParser<BlockUserBean>() {
                    @Override
                    public BlockUserBean parse(JSONObject out) throws JSONException {
                        Gson gson = GsonUtils.getGson();
                        BlockUserBean entity = gson.fromJson(out.toString(), BlockUserBean.class);
                        return entity;
                    }
                }));
                // optInt supplies defaults. A missing "page" reports currentPage 1, and a missing
                // "more" gives hasMore false, while "more" set to 3 gives true because any
                // positive value counts.
                m.put("currentPage", json.optInt("page", 1));
                m.put("hasMore", json.optInt("more", 0) > 0);
                return m;
            }
        };
        NetClient.get(context, url, param, builder, listener);
    }

    @Override
    public void addBlack(long uid, long buid, ResultListener listener) {
        // Adding sends both the owner uid and the blocked buid, while delBlack sends only buid.
        String url = ApiUtils.buildUrl("api.v1.user.addBlack");
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("buid", buid).build();
        SuccessResultBuilder builder = new SuccessResultBuilder();
        NetClient.get(context, url, params, builder, listener);
    }

    @Override
    public void delBlack(long buid, ResultListener listener) {
        // Removes one blocked user by buid and reports through SuccessResultBuilder, like
        // addBlack.
        String url = ApiUtils.buildUrl("api.v1.user.delBlack");
        Map<String, String> params = new RequestParams(context).put("buid", buid).build();
        SuccessResultBuilder builder = new SuccessResultBuilder();
        NetClient.get(context, url, params, builder, listener);
    }

    @Override
    public void getMarketingInfo(double latitude, double longitude, ResultListener listener, boolean autoRefresh) {
        // The coordinates are sent as doubles, and autoRefresh fills the final argument that
        // getUsersNearBy fills from useCache.
        String url = ApiUtils.buildUrl("api.v1.user.getMarketingInfo");
        Map<String, String> params = new RequestParams(context).put("latitude", latitude).put("longitude", longitude)
                .build();
        StatusArrayResultBuilder wb = new StatusArrayResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                // The model keeps the raw data with status as an Integer and the message.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", data);
                map.put("status", status);
                map.put("msg", msg);
                return map;
            }
        };
        NetClient.get(context, url, params, wb, listener, autoRefresh);
    }
    //获取用户的信息
    @Override
    public void getMineInfo(ResultListener listener) {
        // Takes no arguments, and the response builder is StatusObjectResultBuilder, not the array
        // variant used by getUserFiled.
        String url = ApiUtils.buildUrl("/api/user/user/getHomeInfo");
        Map<String, String> params = new RequestParams(context).build();
        ApiUtils.StatusObjectResultBuilder builder = new ApiUtils.StatusObjectResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // The raw data stays under "data" next to the parsed account. A null data gives a
                // null "account" instead of a Gson call on a null string.
                map.put("data", data);
                map.put("status", status);
                // data is the signed-in user's account with its counters
                map.put("account", data == null ? null : GsonUtils.getGson().fromJson(data.toString(), AccountDO.class));
                return map;
            }
        };
        NetClient.get(context, url, params, builder, listener);
    }
    //发送验证码接口
    @Override
    public void getVerifyCode(String zankFlag, String phoneNumber,String accessToken,String areaCode,int type, ResultListener listener) {
        // setUseToken(false) is applied before the fields, as in checkVerifyCode and
        // resetPwdByPhone, while bind passes the caller's currentUser flag instead.
        String url = ApiUtils.buildUrl("api/account/account/getVerifyCode");
        Map<String, String> param = new RequestParams(context).setUseToken(false).put("zankFlag", zankFlag).put("phoneNumber", phoneNumber).put("accessToken", accessToken).put("areaCode", areaCode).put("type",type).build();
        ApiUtils.StatusStringResultBuilder builder = new ApiUtils.StatusStringResultBuilder(){

            @Override
            protected Map<String, Object> buildModel(String msg, String errmsg, int code) throws JSONException {
                Map<String,Object> map = new HashMap<>();
                // The builder's arguments are renamed on the way into the model: the first string
                // goes under "data", errmsg under "msg" and code under "status", and the three
                // verification calls and bind all do the same.
                map.put("data", msg);
                map.put("msg", errmsg);
                map.put("status", code);
                return map;
            }
        };
        NetClient.get(context,url,param,builder,listener);
    }
    //绑定手机号接口
    @Override
    public void bind(String verifyCode, String phoneNumber,String areaCode,boolean currentUser, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/user/user/bind");
        // currentUser decides setUseToken, so the same call binds a phone either with or without
        // the token setting.
        Map<String,String> param = new RequestParams(context).setUseToken(currentUser).put("verifyCode",verifyCode).put("phoneNumber",phoneNumber).put("areaCode",areaCode).build();
        StatusStringResultBuilder builder = new StatusStringResultBuilder(){

            @Override
            protected Map<String, Object> buildModel(String json, String errmsg, int code) throws JSONException {
                Map<String,Object> result = new HashMap<String,Object>();
                result.put("data",json);
                result.put("msg",errmsg);
                result.put("status",code);
                return result;
            }
        };
        NetClient.get(context,url,param,builder,listener);
    }
    //校验验证码接口
    @Override
    public void checkVerifyCode(String verifyCode, String phoneNumber,String areaCode,int type, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/account/account/checkVerifyCode");
        // Uses the same fields as bind plus the type, with the token setting turned off.
        Map<String,String> param = new RequestParams(context).setUseToken(false).put("verifyCode",verifyCode).put("phoneNumber",phoneNumber).put("type",type).put("areaCode",areaCode).build();
        StatusStringResultBuilder builder = new StatusStringResultBuilder(){

            @Override
            protected Map<String, Object> buildModel(String json, String errmsg, int code) throws JSONException {
                Map<String,Object> result = new HashMap<String,Object>();
                result.put("data",json);
                result.put("msg",errmsg);
                result.put("status",code);
                return result;
            }
        };
        NetClient.get(context,url,param,builder,listener);
    }
    //通过手机号重置密码接口
    @Override
    public void resetPwdByPhone(String verifyCode, String phoneNumber,String areaCode,String newPassword, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/account/account/resetPwdByPhone");
        // The new password is sent as "npwd", and unlike the other verification calls this one
        // uses POST.
        Map<String,String> param = new RequestParams(context).setUseToken(false).put("verifyCode",verifyCode).put("phoneNumber",phoneNumber).put("npwd",newPassword).put("areaCode",areaCode).build();
        StatusStringResultBuilder builder = new StatusStringResultBuilder(){

            @Override
            protected Map<String, Object> buildModel(String json, String errmsg, int code) throws JSONException {
                Map<String,Object> result = new HashMap<String,Object>();
                result.put("data",json);
                result.put("msg",errmsg);
                result.put("status",code);
                return result;
            }
        };
        NetClient.post(context,url,param,builder,listener);
    }

    @Override
    public void liveFollow(String fuid, String roomId, String chatRoomId, ResultListener listener) {
        // Follows a user from within a live room, sending the room and chat room ids along with
        // fuid, as a POST.
        String url = ApiUtils.buildUrl("api.v1.user.liveFollow");
        Map<String, String> params = new RequestParams(context).put("fuid", fuid).put("roomId", roomId)
                .put("chatRoomId", chatRoomId).build();
        NetClient.post(context, url, params, new SuccessResultBuilder(), listener);
    }

    @Override
    public void getLiveInfoByUserId(String uid, int page, int pageSize, ResultListener listener) {
        // The endpoint sits under the live namespace, and the whole response object is parsed into
        // one UserLiveInfo under "data".
        String url = ApiUtils.buildUrl("api.v1.live.getLiveInfoByUserId");
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("page", page)
                .put("pageSize", pageSize).build();
        JsonObjectResultBuilder builder = new JsonObjectResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(JSONObject json, String status) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", GsonUtils.getGson().fromJson(json.toString(), UserLiveInfo.class));
                return map;
            }
        };
        NetClient.get(context, url, params, builder, listener);
    }

    @Override
    public void submitUserAuth(String uid, File photo, String type, String content, String phone, String wechat,
            ResultListener listener) {
        // The photo is uploaded under "image", with the text fields sent as parameters.
        String url = ApiUtils.buildUrl("api.v1.user.submitUserAuth");
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("type", type)
                .put("content", content).put("phone", phone).put("wechat", wechat).build();
        NetClient.postFile(context, url, photo, "image", params, new SuccessResultBuilder(), listener);
    }

    @Override
    public void bindWx(String openId, String uid, ResultListener listener) {
        // Links a WeChat openId to the uid with a POST, and the result goes through
        // SuccessResultBuilder.
        String url = ApiUtils.buildUrl("api.v1.user.bindWx");
        Map<String, String> params = new RequestParams(context).put("openId", openId).put("uid", uid).build();
        NetClient.post(context, url, params, new SuccessResultBuilder(), listener);
    }

    /**
     * Shared by every list call whose items are a BaseUserBean subclass. The builder is typed to
     * BaseUserBean, but Gson builds each item as beanClass, so getMyFans yields FanBean objects
     * that listeners can cast back.
     */
    private <T extends BaseUserBean> void getUserList(String url, final Class<T> beanClass,
            Map<String, String> params, ResultListener listener) {
        ListResultBuilder<BaseUserBean> builder = new ListResultBuilder<BaseUserBean>() {

            @Override
            protected BaseUserBean buildListItem(JSONObject json) throws JSONException {
                Gson gson = GsonUtils.getGson();
                // beanClass is final so the anonymous builder can capture it, and Gson uses it to
                // pick the concrete class for each item.
                T bean = gson.fromJson(json.toString(), beanClass);
                return bean;
            }

        };
        // Always uses the five-argument GET, so none of the lists built here pass a cache flag.
        NetClient.get(context, url, params, builder, listener);
    }

}
