/*
 * Wraps the shop endpoints, which all live under api/rainbow/goods/ with the method name appended,
 * and shares no state but the context. Replies take one of three paths: request() with a typed
 * Gson parser for beans and lists, send() with NoDataParser for calls whose reply the caller only
 * checks for success, and direct NetClient calls with PlainParser where the reply is a bare value.
 * The callback passed in is always handed straight to NetClient, so each method returns before the
 * reply comes back.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.bean.goods.HomeGoods;
import com.ixvono.android.snowball.bean.goods.LogisticsBean;
import com.ixvono.android.snowball.bean.goods.NewGoodsBean;
import com.ixvono.android.snowball.bean.goods.Order;
import com.ixvono.android.snowball.bean.rainbow.GoodsDetail;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.utils.ApiPath;
import com.ixvono.android.snowball.utils.ApiPath.ParamBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.zank.lib.net.NetClient;
import com.zank.lib.net.Parsers;
import com.zank.lib.net.RequestCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Goods, cart, order and address requests of the shop. Each builds its parameters with
 * ParamBuilder, POSTs them through NetClient and hands the callback the reply's "data", read
 * with Gson, under the key "data"; the requests that only change something give an empty model.
 * Several ids go as one comma-separated parameter.
 */
public class GoodsServiceImpl extends AbstractServiceImpl implements GoodsService {

    public GoodsServiceImpl(Context context) {
        super(context);
    }

    /**
     * Reads "data" as the given type and puts it under "data".
     */
    private static Parsers.DataParser parser(final Type type) {
        // A fresh parser is built per call, with the target type captured by the anonymous class,
        // so one helper serves both single beans and generic lists.
        return new Parsers.DataParser() {
            @Override
            protected Map<String, Object> buildModel(String data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // For a TypeToken list type Gson yields a List of the element beans, so callers
                // can cast the "data" entry straight to that list type.
                map.put("data", GsonUtils.getGson().fromJson(data, type));
                return map;
            }
        };
    }

    /**
     * Only takes a DataParser, which is why the calls that need PlainParser go to NetClient
     * themselves.
     */
    private void request(String method, Map<String, String> params, Parsers.DataParser parser, RequestCallback callback) {
        // The method name becomes the last path segment, so it must match the server's endpoint
        // name exactly.
        NetClient.request(context, ApiPath.path("api/rainbow/goods/" + method), params, parser, callback);
    }

    /**
     * For calls whose reply carries nothing the caller reads.
     */
    private void send(String method, Map<String, String> params, RequestCallback callback) {
        NetClient.request(context, ApiPath.path("api/rainbow/goods/" + method), params, new Parsers.NoDataParser(), callback);
    }

    @Override
    public void queryHomeGoods(String uid, RequestCallback callback) {
        request("queryHomeGoods", new ParamBuilder(context).put("uid", uid).build(), parser(HomeGoods.class), callback);
    }

    @Override
    public void queryClassifyGoods(String classifyId, String uid, int page, int pageSize, String sortType, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("classifyId", classifyId).put("uid", uid)
                .put("page", page).put("pageSize", pageSize).put("sortType", sortType).build();
        // The anonymous TypeToken subclass keeps List<NewGoodsBean> at runtime; with a plain
        // List.class Gson would fill the list with generic maps instead of NewGoodsBean items.
        request("queryClassifyGoods", params, parser(new TypeToken<List<NewGoodsBean>>() {
        }.getType()), callback);
    }

    @Override
    public void getGoodsDetail(String goodsId, RequestCallback callback) {
        request("getGoodsDetail", new ParamBuilder(context).put("goodsId", goodsId).build(), parser(GoodsDetail.class), callback);
    }

    @Override
    public void queryGoodsOrder(String uid, int status, int page, String username, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("status", status)
                .put("page", page).put("username", username).build();
        request("queryGoodsOrder", params, parser(new TypeToken<List<Order>>() {
        }.getType()), callback);
    }

    @Override
    public void queryGoodsOrderInfo(String uid, String orderId, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("orderId", orderId).build();
        request("queryGoodsOrderInfo", params, parser(Order.class), callback);
    }

    @Override
    public void getAddress(String uid, RequestCallback callback) {
        request("getAddress", new ParamBuilder(context).put("uid", uid).build(), parser(AddressBean.class), callback);
    }

    @Override
    public void queryAddress(String uid, int page, int pageSize, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("page", page).put("pageSize", pageSize).build();
        request("queryAddress", params, parser(new TypeToken<List<AddressBean>>() {
        }.getType()), callback);
    }

    @Override
    public void setDefaultAddress(String addressId, RequestCallback callback) {
        // Only success or failure matters here, so the reply is not parsed into a bean.
        send("setDefaultAddress", new ParamBuilder(context).put("addressId", addressId).build(), callback);
    }

    @Override
    public void delAddress(String addressId, RequestCallback callback) {
        send("delAddress", new ParamBuilder(context).put("addressId", addressId).build(), callback);
    }

    @Override
    public void addAddress(String name, String phone, String province, String city, String area, String info,
                           RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("name", name).put("phone", phone)
                .put("province", province).put("city", city).put("area", area).put("info", info).build();
        // Unlike set and delete, add and update read the reply back as an AddressBean.
        request("addAddress", params, parser(AddressBean.class), callback);
    }

    @Override
    public void updateAddress(String addressId, String name, String phone, String province, String city, String area,
                              String info, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("addressId", addressId).put("name", name)
                .put("phone", phone).put("province", province).put("city", city).put("area", area).put("info", info).build();
        request("updateAddress", params, parser(AddressBean.class), callback);
    }

    @Override
    public void getDefaultAddress(String[] cartId, RequestCallback callback) {
        // The cart unit ids go joined under "unitIds": {"a","b"} is sent as "a,b", and a null
        // array as an empty value.
        request("getDefaultAddress", new ParamBuilder(context).put("unitIds", join(cartId)).build(),
                parser(AddressBean.class), callback);
    }

    /**
     * The default address for buying count of one goods straight from its page.
     */
    @Override
    public void getDefaultAddress(String goodsId, int count, RequestCallback callback) {
        // Same endpoint as the cart form, told apart only by sending goodsId and count in place of
        // unitIds.
        Map<String, String> params = new ParamBuilder(context).put("goodsId", goodsId).put("count", count).build();
        request("getDefaultAddress", params, parser(AddressBean.class), callback);
    }

    @Override
    public void addToCart(String uid, String goodId, int count, String[] specId, RequestCallback callback) {
        // The chosen spec ids are joined the same way, so {"3","7"} goes as "3,7".
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("goodsId", goodId)
                .put("count", count).put("specId", join(specId)).build();
        send("addToCart", params, callback);
    }

    @Override
    public void confirmReceipt(String uid, String orderId, RequestCallback callback) {
        send("confirmReceipt", new ParamBuilder(context).put("uid", uid).put("orderId", orderId).build(), callback);
    }

    @Override
    public void queryCart(String uid, int page, int pageSize, long updateTime, RequestCallback callback) {
        // updateTime goes to the server under the name "timestamp".
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("page", page)
                .put("pageSize", pageSize).put("timestamp", updateTime).build();
        request("queryCart", params, parser(new TypeToken<List<Cart>>() {
        }.getType()), callback);
    }

    /**
     * unitIds and counts are comma-separated and line up by position.
     */
    @Override
    public void updateCartCount(String uid, String unitIds, String counts, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("unitIds", unitIds)
                .put("counts", counts).build();
        send("updateCartCount", params, callback);
    }

    @Override
    public void delCart(String uid, String unitId, RequestCallback callback) {
        // A single unit id goes under the plural key "unitIds", the key updateCartCount and the
        // order calls use for joined lists.
        send("delCart", new ParamBuilder(context).put("uid", uid).put("unitIds", unitId).build(), callback);
    }

    /**
     * The reply is the new order's id.
     */
    @Override
    public void makeGoodsOrder(String uid, String addressId, String[] cartId, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("addressId", addressId)
                .put("unitIds", join(cartId)).build();
        // request() cannot be used here because it only takes a DataParser, and this reply needs
        // PlainParser.
        NetClient.request(context, ApiPath.path("api/rainbow/goods/makeGoodsOrder"), params, new Parsers.PlainParser(), callback);
    }

    @Override
    public void makeGoodsOrder(String uid, String addressId, String goodId, int count, String[] specId, RequestCallback callback) {
        // Buy-now form: same endpoint as the cart form, with goodsId, count and joined specId in
        // place of unitIds.
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("addressId", addressId)
                .put("goodsId", goodId).put("count", count).put("specId", join(specId)).build();
        NetClient.request(context, ApiPath.path("api/rainbow/goods/makeGoodsOrder"), params, new Parsers.PlainParser(), callback);
    }

    @Override
    public void refundGood(String uid, String orderId, String goodsId, String unitId, int count, String refundType,
                           String reason, String desc, String images, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("orderId", orderId)
                .put("goodsId", goodsId).put("unitId", unitId).put("count", count).put("refundType", refundType)
                .put("reason", reason).put("desc", desc).put("images", images).build();
        // Only success matters to the caller; images travels as one string as given.
        send("refundGood", params, callback);
    }

    @Override
    public void queryLogistics(String uid, String expressCode, String orderId, String unitId, String goodsId,
                               RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("expressCode", expressCode)
                .put("orderId", orderId).put("unitId", unitId).put("goodsId", goodsId).build();
        request("queryLogistics", params, parser(LogisticsBean.class), callback);
    }

    /**
     * The reply is the freight, a decimal string.
     */
    @Override
    public void getFreightMoney(String uid, String addressId, String goodId, int count, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("addressId", addressId)
                .put("goodsId", goodId).put("count", count).build();
        // Like makeGoodsOrder, goes to NetClient directly to use PlainParser.
        NetClient.request(context, ApiPath.path("api/rainbow/goods/getFreightMoney"), params, new Parsers.PlainParser(), callback);
    }

    @Override
    public void getFreightMoney(String uid, String addressId, String[] unitIds, RequestCallback callback) {
        Map<String, String> params = new ParamBuilder(context).put("uid", uid).put("addressId", addressId)
                .put("unitIds", join(unitIds)).build();
        // Cart form of the freight query, sending joined unit ids instead of one goods id and
        // count.
        NetClient.request(context, ApiPath.path("api/rainbow/goods/getFreightMoney"), params, new Parsers.PlainParser(), callback);
    }

    private static String join(String[] ids) {
        // Both a null and an empty array give "", so the parameter is always present but may be
        // empty.
        return ids == null ? "" : TextUtils.join(",", ids);
    }
}
