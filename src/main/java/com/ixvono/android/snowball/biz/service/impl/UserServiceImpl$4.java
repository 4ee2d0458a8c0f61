/*
 * Copies the "list" array of a JSON object reply, element by element, into a List<String> and
 * returns it under "list"; the message is dropped.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.utils.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserServiceImpl$4 extends ApiUtils.JsonObjectResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$4(UserServiceImpl service) {
		this.service = service;
	}
	
	@Override
	public Map<String, Object> buildModel(JSONObject data, String msg)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONArray mjsonarray = data.getJSONArray("list");
		List<String> list = new ArrayList<String>();
		int i=0;
		// An empty array yields an empty list, and a missing "list" key has already thrown
		// JSONException from getJSONArray.
		while(i<mjsonarray.length()){
			String msearch=mjsonarray.getString(i);
			list.add(msearch);
			i++;
		}
		map.put("list",list);
		return map;
	}

}
