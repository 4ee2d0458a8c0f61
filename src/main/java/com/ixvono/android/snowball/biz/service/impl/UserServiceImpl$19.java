/*
 * Wraps a reply made of a string payload, a message and a status into a map read by key: "data"
 * holds the payload, "msg" the message and "status" the code.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class UserServiceImpl$19 extends ApiUtils.StatusStringResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$19(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	protected Map<String, Object> buildModel(String data, String msg,
			int status) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", data);
		map.put("msg", msg);
		// status is autoboxed to an Integer here, whereas the nearby-users builder stores it as a
		// String.
		map.put("status", status);
		return map;
	}
}
