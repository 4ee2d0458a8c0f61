/*
 * Wraps the app's payment calls to the backend. Each method builds a parameter map with
 * ApiPath.ParamBuilder, posts it through HttpRequest, and pairs it with a JSON model builder. That
 * builder turns the response into a result bean with Gson and stores it under the key "info", and
 * the RequestCallback is passed along with it. The first four methods share the path from
 * ApiPath.getPath("") and differ mainly in the "m" value they send. The rest use named endpoints
 * and two reusable builders at the end of the file.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.PayResultBean;
import com.ixvono.android.snowball.bean.PrePayResultBean;
import com.ixvono.android.snowball.bean.WeChatPayResultBean;
import com.ixvono.android.snowball.biz.service.PayService;
import com.ixvono.android.snowball.utils.ApiPath;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.zank.lib.utils.NetworkUtils;
import com.zank.lib.net.ModelParser;
import com.zank.lib.net.HttpRequest;
import com.zank.lib.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceImpl extends AbstractServiceImpl implements PayService {

	/**
	 * The context is handed to AbstractServiceImpl, and every method later reads it back as the
	 * inherited context field for both ParamBuilder and HttpRequest.
	 */
	public PayServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void prePay(String subject, String body, String totalFee, String payData, String uid, String payType, RequestCallback callback) {
		String url = ApiPath.getPath("");
		// On the shared path, "m" names the server action. prePay and preAliPay both send
		// "payPre", so the two differ only in the extra fields preAliPay adds.
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("m", "payPre").put("subject", subject).put("body", body)
				.put("total_fee", totalFee).put("pay_data", payData).put("pay_type", payType).put("uid", uid).build();
		HttpRequest.post(context, url, params, new ModelParser.JsonModelBuilder() {
			@Override
			protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
				Map<String, Object> result = new HashMap<String, Object>();
				// The JSONObject is turned back into text so Gson can map it onto
				// PrePayResultBean. Gson leaves bean fields with no matching JSON key at their
				// default values.
				result.put("info", GsonUtils.getGson().fromJson(response.toString(), PrePayResultBean.class));
				return result;
			}
		}, callback);

	}

	@Override
	public void payGamePre(String subject, String body, String totalFee, String uid, String payType, String payData, String appid, String pid, RequestCallback callback) {
		String url = ApiPath.getPath("");
		// Beyond what prePay sends, this adds appid and pid. The response is read into the same
		// PrePayResultBean, so callers can treat both the same way.
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("m", "payGamePre").put("subject", subject).put("body", body).put("total_fee", totalFee)
				.put("uid", uid).put("pay_type", payType).put("pay_data", payData).put("appid", appid).put("pid", pid).build();
		HttpRequest.post(context, url, params, new ModelParser.JsonModelBuilder() {
			@Override
			protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("info", GsonUtils.getGson().fromJson(response.toString(), PrePayResultBean.class));
				return result;
			}
		}, callback);
	}


	@Override
	public void prePayWeChat(String appid, String subject, String body, String totalFee, String uid, String payType, String payData, String pid, String tradeNo, RequestCallback callback) {
		String url = ApiPath.getPath("");
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("m", "payWXPre").put("subject", subject).put("body", body)
				.put("total_fee", totalFee).put("pay_data", payData).put("pay_type", payType).put("appid", appid).put("pid", pid).put("zank_trade_no", tradeNo)
				.put("ip", "127.0.0.1").put("uid", uid).put("platform", "Android").build();
		HttpRequest.post(context, url, params, new ModelParser.JsonModelBuilder() {
			@Override
			protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
				Map<String, Object> result = new HashMap<String, Object>();
				// Here "info" holds a WeChatPayResultBean rather than a PrePayResultBean, so code
				// reading this callback must expect that type.
				result.put("info", GsonUtils.getGson().fromJson(response.toString(), WeChatPayResultBean.class));
				return result;
			}
		}, callback);
	}

	@Override
	public void preAliPay(String appid, String subject, String body, String totalFee, String uid, String payType, String payData, String pid, String tradeNo, RequestCallback callback) {
		String url = ApiPath.getPath("");
		// This sends the same fields as prePayWeChat but with action "payPre". The response is
		// read as a PrePayResultBean.
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("m", "payPre").put("subject", subject).put("body", body)
				.put("total_fee", totalFee).put("pay_data", payData).put("pay_type", payType).put("appid", appid).put("pid", pid).put("zank_trade_no", tradeNo)
				.put("ip", "127.0.0.1").put("uid", uid).put("platform", "Android").build();
		HttpRequest.post(context, url, params, new ModelParser.JsonModelBuilder() {
			@Override
			protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("info", GsonUtils.getGson().fromJson(response.toString(), PrePayResultBean.class));
				return result;
			}
		}, callback);
	}

	@Override
	public void buyVip(String subject, String body, String totalFee, String payType, String payData,String tradePlatform, RequestCallback callback) {
		String url = ApiPath.getPath("api/user/user/buyVIP");
		// Unlike the pre-pay calls, ip here is read from NetworkUtils.getIpAddress(true) each time
		// the method runs.
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("subject", subject).put("body", body).put("total_fee", totalFee).put("pay_data",
				payData).put("ip", NetworkUtils.getIpAddress(true)).put("pay_type", payType).put("trade_platform", tradePlatform).build();
		// One PayResultBuilder type serves buyVip, payRainbow and payGoods, so all three deliver a
		// PayResultBean under "info".
		HttpRequest.post(context, url, params, new PayResultBuilder(), callback);
	}

	@Override
	public void payRainbow(String orderId, String couponId, String tradePlatform, RequestCallback callback) {
		String url = ApiPath.getPath("api/rainbow/rainbow/payRainbow");
		// payRainbow labels the platform with the key "platform", while payGoods below sends the
		// same "Android" value under "device".
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("ip", NetworkUtils.getIpAddress(true)).put("platform", "Android").put("trade_platform",
				tradePlatform).put("couponId", couponId).put("orderId", orderId).build();
		HttpRequest.post(context, url, params, new PayResultBuilder(), callback);
	}

	@Override
	public void payGoods(String orderId, String tradePlatform, RequestCallback callback) {
		String url = ApiPath.getPath("api/rainbow/goods/payGoods");
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("ip", NetworkUtils.getIpAddress(true)).put("device","Android").put("trade_platform",
				tradePlatform).put("orderId", orderId).build();
		HttpRequest.post(context, url, params, new PayResultBuilder(), callback);
	}

	@Override
	public void topup(String totalFee, String body, String subject,String tradePlatform, RequestCallback callback) {
		// topup builds its URL with ApiPath.getUrl and posts through postToGateway rather than
		// post. It always sends topUpVersion "1".
		String url = ApiPath.getUrl("api.v1.redPacket.topup", true);
		Map<String, String> params = new ApiPath.ParamBuilder(context).put("body", body).put("subject", subject).put("total_fee", totalFee).put("trade_platform",tradePlatform)
				.put("topUpVersion", "1").build();
		HttpRequest.postToGateway(context, url, params, new topUpResultBuilder(), callback);
	}

	// The top-up response wraps the payment result in a "data" field.
	private static class topUpResultBuilder extends ModelParser.JsonModelBuilder {
		@Override
		protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
			Map<String, Object> result = new HashMap<String, Object>();
			// JSONObject.get throws JSONException when "data" is absent. Because buildModel
			// declares that exception, a response without "data" yields no model and the error
			// goes back to ModelParser.
			result.put("info", GsonUtils.getGson().fromJson(response.get("data").toString(), PayResultBean.class));
			return result;
		}
	}

	/**
	 * This builder reads the whole response body into PayResultBean, where topUpResultBuilder
	 * reads only its "data" field. Being a static nested class, it keeps no reference to the
	 * service.
	 */
	private static class PayResultBuilder extends ModelParser.JsonModelBuilder {
		@Override
		protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("info", GsonUtils.getGson().fromJson(response.toString(), PayResultBean.class));
			return result;
		}
	}
}
