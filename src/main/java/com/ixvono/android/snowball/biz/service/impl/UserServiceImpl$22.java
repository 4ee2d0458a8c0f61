/*
 * Decodes a two-string reply into a map holding only a Marketing list under "list". The first
 * string is parsed by Gson with the captured list type, and the second string, merchantId, is not
 * read.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.Marketing;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class UserServiceImpl$22 extends ApiUtils.StringPairResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$22(UserServiceImpl service) {
		this.service = service;
	}
	
	@Override
	protected Map<String, Object> buildModel(String data2,
			String merchantId) throws JSONException {
		Gson gson = GsonUtils.getGson();
		Type listType = new UserServiceImpl$22$1(this).getType();
		// Gson returns null for null or empty input, so "list" can map to null rather than to an
		// empty list.
		List<Marketing> list = gson.fromJson(data2, listType);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list", list);
		return map;
	}

}
