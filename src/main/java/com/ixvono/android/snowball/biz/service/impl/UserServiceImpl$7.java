/*
 * Maps a group-detail JSON object reply twice: once decoded by Gson into a GroupDetail under
 * "group", and once as the same JSONObject under "data".
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.GroupDetail;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserServiceImpl$7 extends ApiUtils.JsonObjectResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$7(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	public Map<String, Object> buildModel(JSONObject jsonObject, String msg)
			throws JSONException {
		Map<String, Object> map = new HashMap();
		Gson gson = GsonUtils.getGson();
		// The object is written back to text so Gson can bind it; JSON fields that match no
		// GroupDetail field are skipped, and unmatched GroupDetail fields keep their defaults.
		GroupDetail group = gson.fromJson(jsonObject.toString(), GroupDetail.class);
		map.put("group",group);
		// the reply as it came, for the older group screen that reads it in its own form
		map.put("data", jsonObject);
		return map;
	}
}
