/*
 * Decodes a status-array reply into a GroupItemInfo list by turning the payload to text and
 * passing it to Gson with the captured list type. Status and message are received, but only the
 * list is stored, under "list".
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class UserServiceImpl$6 extends ApiUtils.StatusArrayResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$6(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	protected Map<String, Object> buildModel(String msg, int status, Object data)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Gson gson = GsonUtils.getGson();
		Type listType = new UserServiceImpl$6$1(this).getType();
		List<GroupItemInfo> list = gson
				.fromJson(data.toString(), listType);
		map.put("list", list);
		return map;
	}
}
