/*
 * Pulls the "list" member out of a parsed JSON object reply and decodes it with Gson into
 * ConversationBean items. The message argument is not used, and the map returned holds only
 * "list".
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.ConversationBean;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserServiceImpl$3 extends ApiUtils.JsonObjectResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$3(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	protected Map<String, Object> buildModel(JSONObject jsonObject, String msg)
			throws JSONException {
		Map<String, Object> map = new HashMap();
		Gson gson = GsonUtils.getGson();
		Type listType = new UserServiceImpl$3$1(this).getType();
		// get throws JSONException when "list" is absent; toString turns the member back into text
		// because Gson cannot read org.json objects directly.
		List<ConversationBean> list = gson.fromJson(jsonObject.get("list").toString(), listType);
		map.put("list",list);
		return map;
	}
}
