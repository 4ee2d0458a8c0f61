/*
 * Wraps the rainbow, provider, order and coupon HTTP endpoints so callers pass plain arguments and
 * get results through a RequestCallback. Each method builds a URL with ApiPath.buildUrl, fills a
 * parameter map with ParamBuilder using the context inherited from the superclass, and hands both
 * to ApiClient.request together with a ResponseParser subclass. Most parsers turn the response
 * payload into a bean with the shared Gson instance and return it in a new map under the key
 * "data", which is where callers read the result.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.rainbow.MyCoupon;
import com.ixvono.android.snowball.bean.rainbow.MyRainbow;
import com.ixvono.android.snowball.bean.rainbow.NumCoupon;
import com.ixvono.android.snowball.bean.rainbow.Order;
import com.ixvono.android.snowball.bean.rainbow.OrderBean;
import com.ixvono.android.snowball.bean.rainbow.ProviderDetail;
import com.ixvono.android.snowball.bean.rainbow.Rainbow;
import com.ixvono.android.snowball.bean.rainbow.RainbowBean;
import com.ixvono.android.snowball.bean.rainbow.RainbowDetail;
import com.ixvono.android.snowball.biz.service.RainbowService;
import com.ixvono.android.snowball.utils.ApiPath;
import com.ixvono.android.snowball.utils.ApiPath.ParamBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.zank.lib.net.ResponseParser;
import com.zank.lib.net.ApiClient;
import com.zank.lib.net.RequestCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond what AbstractServiceImpl keeps, so one instance can serve every
 * call in this class.
 */
public class RainbowServiceImpl extends AbstractServiceImpl implements
		RainbowService {

	/**
	 * The context passed here is the one every ParamBuilder and ApiClient.request call below uses.
	 */
	public RainbowServiceImpl(Context context) {
		super(context);
	}

	/**
	 * Sends the caller's orderby value under the parameter name "timestamp"; the numbers page,
	 * pageSize, lng and lat go through ParamBuilder's put overloads, since the built map only
	 * holds strings.
	 */
	@Override
	public void queryRainbow(String uid, int page, int pageSize, double lng,
			double lat, String orderby, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/queryRainbow");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("page", page)
				.put("pageSize", pageSize).put("lng", lng)
				.put("lat", lat).put("timestamp", orderby).build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {

					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						// The TypeToken is built as an anonymous subclass so Gson gets the full
						// target type; the same pattern repeats in every parser below.
						Type type = new TypeToken<RainbowBean>() {}
								.getType();
						RainbowBean rainbow = GsonUtils.getGson().fromJson(data, type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", rainbow);
						return model;
					}
				}, callback);
	}

	/**
	 * Unlike queryRainbow, this call sends no paging or location, only the user and the rainbow id
	 * under "rainbowId".
	 */
	@Override
	public void getRainbowDetail(String uid, String id, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/getRainbow");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("rainbowId", id)
				.build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {

					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						Type type = new TypeToken<RainbowDetail>() {}
								.getType();
						RainbowDetail rainbow = GsonUtils.getGson().fromJson(data, type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", rainbow);
						return model;
					}
				}, callback);
	}

	/**
	 * The provider id goes out as "providerId", and the parsed ProviderDetail is stored under
	 * "data" as in the other calls.
	 */
	@Override
	public void getProviderDetail(String uid, String id, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/getProvider");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("providerId", id).build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {

					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						Type type = new TypeToken<ProviderDetail>() {}
								.getType();
						ProviderDetail rainbow = GsonUtils.getGson().fromJson(data,
								type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", rainbow);
						return model;
					}
				}, callback);
	}

	/**
	 * Sends no page number, only pageSize and the orderby value under "timestamp". The payload is
	 * a JSON array, so it is read as a List of Rainbow rather than a single bean.
	 */
	@Override
	public void queryRainbowOfProvider(String uid, String id, int pageSize,
			String orderby, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/queryProviderOfRainbow");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("providerId", id).put("pageSize", pageSize).put("timestamp", orderby)
				.build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {
					// The list is nested under data.rainbow
					@Override
					public String getRealData(JSONObject data)
							throws JSONException {
						// If "data" or "rainbow" is absent, getJSONObject or getString throws
						// JSONException. On Android, getString on an array value returns its JSON
						// text, which Gson then parses as a list.
						return data.getJSONObject("data").getString("rainbow");
					}
					
					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						Type type = new TypeToken<List<Rainbow>>() {}
								.getType();
						List<Rainbow> rainbow = GsonUtils.getGson().fromJson(data,
								type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", rainbow);
						return model;
					}
				}, callback);
	}

	/**
	 * Uses BizParser, whose buildModel also receives the message and business code; here only the
	 * data object is read and parsed into a NumCoupon.
	 */
	@Override
	public void getOrderNumCoupons(String uid, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/getRainbow");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).build();
		ApiClient.request(context, url, params,
				new ResponseParser.BizParser() {
					@Override
					protected Map<String, Object> buildModel(String msg,
							int bizCode, Object data) throws JSONException {
						Type type = new TypeToken<NumCoupon>() {
                        }.getType();
						// data is turned back into JSON text with toString before Gson parses it,
						// so it must be non-null here or a NullPointerException follows.
						NumCoupon numcoupon = GsonUtils.getGson().fromJson(data.toString(), type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", numcoupon);
						return model;
					}
				}, callback);
	}

	/**
	 * Reads the list from data.rainbow like queryRainbowOfProvider, but parses each entry as
	 * MyRainbow and sends no page size.
	 */
	@Override
	public void getMyRainbow(String uid, String orderby, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/queryOrder");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("timestamp", orderby).build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {
					// The list is nested under data.rainbow
					@Override
					public String getRealData(JSONObject data)
							throws JSONException {
						return data.getJSONObject("data").getString("rainbow");
					}
					
					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						Type type = new TypeToken<List<MyRainbow>>() {
                        }.getType();
						List<MyRainbow> rainbow = GsonUtils.getGson().fromJson(data, type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", rainbow);
						return model;
					}
				}, callback);
	}

	/**
	 * id_string_type is sent as "rainbowId" and count as the quantity; the server's order object
	 * comes back through BizParser and is stored as an Order under "data".
	 */
	@Override
	public void makeOrder(String uid, String id_string_type, int count,
			RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/makeOrder");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("rainbowId", id_string_type).put("count", count)
				.build();
		ApiClient.request(context, url, params,
				new ResponseParser.BizParser() {

					@Override
					protected Map<String, Object> buildModel(String msg,
							int bizCode, Object data) throws JSONException {
						Type type = new TypeToken<Order>() {
                        }.getType();
						Order order = GsonUtils.getGson().fromJson(data.toString(), type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", order);
						return model;
					}
				}, callback);
	}

	/**
	 * The order id goes out as "orderId", and the payload is parsed into an OrderBean, a different
	 * bean from the Order that makeOrder returns.
	 */
	@Override
	public void getOrder(String uid, String id_string_order_type,
			RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/getOrder");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("orderId", id_string_order_type).build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {
					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						Type type = new TypeToken<OrderBean>() {
                        }
								.getType();
						OrderBean order = GsonUtils.getGson().fromJson(data,
								type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", order);
						return model;
					}
				}, callback);
	}

	/**
	 * Uses SimpleParser with no buildModel override, so no bean is built here for the callback.
	 */
	@Override
	public void cancelOrder(String uid, String id_string_order_type, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/cancelOrder");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("orderId", id_string_order_type).build();
		ApiClient.request(context, url, params,
				new ResponseParser.SimpleParser() , callback);
	}

	/**
	 * The payload is not parsed: the raw string is put under "data" as it arrived.
	 */
	@Override
	public void confirmOrder(String uid, String id_string_order_type,
			RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/confirmOrder");
		Map<String, String> params = new ParamBuilder(context)
				.put("uid", uid).put("orderId", id_string_order_type).build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {
					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", data);
						return model;
					}
				}, callback);
	}

	/**
	 * Sends only page and pageSize with no uid. JsonParser hands over a JSONObject, which is
	 * turned back into text so Gson can map it to MyCoupon.
	 */
	@Override
	public void queryCoupon(int page, int pageSize, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/queryCoupon");
		Map<String, String> params = new ParamBuilder(context)
				.put("page", page).put("pageSize", pageSize).build();
		ApiClient.request(context, url, params,
				new ResponseParser.JsonParser() {
					@Override
					protected Map<String, Object> buildModel(JSONObject data)
							throws JSONException {
						Type type = new TypeToken<MyCoupon>() {
                        }.getType();
						MyCoupon order = GsonUtils.getGson().fromJson(data.toString(),
								type);
						Map<String, Object> model = new HashMap<String, Object>();
						model.put("data", order);
						return model;
					}
				}, callback);
	}

	/**
	 * id_string_order_type is sent as the coupon id and id_string_order_type2 as the order id, in
	 * that order.
	 */
	@Override
	public void bindingCoupon(String id_string_order_type,
			String id_string_order_type2, RequestCallback callback) {
		String url = ApiPath.buildUrl("api/rainbow/rainbow/bindingCoupon");
		Map<String, String> params = new ParamBuilder(context)
				.put("couponId", id_string_order_type).put("orderId", id_string_order_type2).build();
		ApiClient.request(context, url, params,
				new ResponseParser.StringParser() {
					@Override
					protected Map<String, Object> buildModel(String data)
							throws JSONException {
						// The map is returned empty, so callers get no "data" entry from this
						// call.
						Map<String, Object> model = new HashMap<String, Object>();
						return model;
					}
				}, callback);
	}

}
