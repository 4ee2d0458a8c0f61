/*
 * Builds the nearby-users result. The payload is re-parsed as a JSON object, and its "list" member
 * is taken as text and handed to Gson with the captured list type. The map returned carries the
 * status as a string, the message, and the decoded NearbyUserBean list.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.user.NearbyUserBean;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserServiceImpl$2 extends ApiUtils.StatusObjectResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$2(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	protected Map<String, Object> buildModel(String msg, int status,
			Object data) throws JSONException {
		Map<String, Object> map = new HashMap();
		// data.toString() must be JSON object text: a null data throws NullPointerException, and
		// other text throws JSONException.
		JSONObject jsonObject = new JSONObject(data.toString());
		map.put("status", "" + status);
		Gson gson = GsonUtils.getGson();
		Type listType = new UserServiceImpl$2$1(this).getType();
		// A missing "list" key makes getString throw JSONException before anything is decoded.
		List<NearbyUserBean> list = gson.fromJson(jsonObject.getString("list"),
				listType);
		map.put("msg", msg);
		map.put("list", list);
		return map;
	}
}
