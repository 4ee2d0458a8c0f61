/*
 * Decodes the first string of a two-string reply into an AccountDO with the shared Gson instance
 * and returns it under "account"; the merchantId argument plays no part.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class UserServiceImpl$23 extends ApiUtils.StringPairResultBuilder {
	final UserServiceImpl service;

	UserServiceImpl$23(UserServiceImpl service) {
		this.service = service;
	}
	
	@Override
	protected Map<String, Object> buildModel(String data2,
			String merchantId) throws JSONException {
		Gson gson = GsonUtils.getGson();
		// Malformed JSON raises Gson's unchecked JsonSyntaxException, not the declared
		// JSONException, so callers catching only JSONException will not see it.
		AccountDO account = gson.fromJson(data2, AccountDO.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("account", account);
		return map;
	}
}
