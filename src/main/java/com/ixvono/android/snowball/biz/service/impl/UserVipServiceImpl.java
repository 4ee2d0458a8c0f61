/*
 * Requests the user's member-center data and the VIP store listing from the server and turns each
 * JSON reply into a map for the ResultListener. Each request is a GET whose URL ApiUtils builds
 * from an API method name, carrying the context's default request parameters. NetClient.get sends
 * it, and an anonymous JsonObjectResultBuilder's buildModel shapes the reply, using Gson for
 * nested beans. Neither call asks for the response cache.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.PurchaseVip;
import com.ixvono.android.snowball.bean.VipFunction;
import com.ixvono.android.snowball.bean.VipInfoBean;
import com.ixvono.android.snowball.biz.service.UserVipService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVipServiceImpl extends AbstractServiceImpl implements UserVipService {
	
	public UserVipServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void getVIPInfo(ResultListener listener) {

		String link = ApiUtils.buildUrl("api.v1.user.getMemberCenter");
		Map<String, String> params = new ApiUtils.RequestParams(context).build();

		NetClient.get(context, link, params, new ApiUtils.JsonObjectResultBuilder() {

			// Every key is always put in the map: the four string fields fall back to "" through
			// optString when missing, and list is null when the key is absent or JSON null.
			@Override
			protected Map<String, Object> buildModel(JSONObject json, String status) throws JSONException {
				LogUtils.debug("getVIPInfo===="+json.toString());
				
				Map<String,Object> map = new HashMap<String,Object>();
				
				List<VipFunction> list = null;
				if(!json.isNull("list")){
					Gson gson = GsonUtils.getGson();
					Type type = new TypeToken<ArrayList<VipFunction>>(){}.getType();
					// The value is turned back into JSON text and parsed by Gson into VipFunction
					// beans; the TypeToken subclass keeps the element type at runtime.
					list = gson.fromJson(json.get("list").toString(), type);
				}
				String license = json.optString("license");
				String workerAnt = json.optString("workerAnt");
				String overday = json.optString("overday");
				String vip = json.optString("vip");
				
				map.put("license", license);
				map.put("vip", vip);
				map.put("overday", overday);
				map.put("workerAnt", workerAnt);
				map.put("list", list);
				
				return map;
			}

		}, listener);

	}

	@Override
	public void getVipStore(ResultListener listener) {
		String link = ApiUtils.buildUrl("api.v1.user.getVipStore");
		Map<String, String> params = new ApiUtils.RequestParams(context).build();

		NetClient.get(context, link, params, new ApiUtils.JsonObjectResultBuilder() {

			// Unlike getVIPInfo, both keys are required here: getJSONArray and getJSONObject throw
			// JSONException if list or info is missing or of another type.
			@Override
			protected Map<String, Object> buildModel(JSONObject json, String status) throws JSONException {
				Gson gson = GsonUtils.getGson();
				Map<String, Object> map = new HashMap<String, Object>();
				Type type = new TypeToken<ArrayList<PurchaseVip>>(){}.getType();
				map.put("list", gson.fromJson(json.getJSONArray("list").toString(), type));
				map.put("info", gson.fromJson(json.getJSONObject("info").toString(), VipInfoBean.class));
				return map;
			}

		}, listener);
	}
}
