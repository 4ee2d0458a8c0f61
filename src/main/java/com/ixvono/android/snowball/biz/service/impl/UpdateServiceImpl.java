/*
 * Asks the server for the client's version information. updateApk sends the caller's cv with a
 * fixed ver of 1. ApkUpdateResultBuilder supplies an already-parsed ApkUpdateInfo, which
 * buildModel stores under the key "apkUpdateInfo" with no status or msg entries.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.bean.ApkUpdateInfo;
import com.ixvono.android.snowball.biz.service.UpdateService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.ApkUpdateResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UpdateServiceImpl extends AbstractServiceImpl implements
		UpdateService {
	public static final String TAG = UpdateServiceImpl.class.getSimpleName();

	public UpdateServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void updateApk(String cv, ResultListener listener) {
		String url = ApiUtils.buildUrl("/api/client/client/getVersion");

		// setUseToken(false) is called before the puts, so this request is built with the token
		// option turned off. ver is always 1, while cv comes from the caller.
		Map<String, String> params = new RequestParams(context).setUseToken(
				false).put("ver", 1).put(
				"cv", cv).build();

		NetClient.get(context, url, params, new ApkUpdateResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(ApkUpdateInfo result)
					throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("apkUpdateInfo", result);
				return model;
			}
		}, listener);
	}

}
