/*
 * Builds the map for a reply that carries only a status and a message, storing both as strings and
 * logging the map at debug level under the tag "model".
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.util.Log;

import com.ixvono.android.snowball.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class UserServiceImpl$8 extends ApiUtils.StatusErrorResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$8(UserServiceImpl service) {
		this.service = service;
	}

	@Override
	protected Map<String, Object> buildModel(String msg, int status)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		// The status goes under "data", not "status". The "" + msg concatenation turns a null
		// message into the text "null".
		map.put("data", "" + status);
		map.put("msg", "" + msg);
		Log.d("model", map.toString());
		return map;
	}
}
