/*
 * Returns a status-and-message reply as a map with the status code, as text, under "data" and the
 * message under "msg", then logs the map at debug level.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.util.Log;

import com.ixvono.android.snowball.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class UserServiceImpl$9 extends ApiUtils.StatusErrorResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$9(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	protected Map<String, Object> buildModel(String msg, int status)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", "" + status);
		// msg is stored as passed, so a null message stays null in the map, unlike the builder
		// that prefixes it with an empty string.
		map.put("msg", msg);
		Log.d("model", map.toString());
		return map;
	}
}
