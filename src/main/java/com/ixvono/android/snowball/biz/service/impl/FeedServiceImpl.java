/*
 * Sends one report to the server as a GET with the reporter's uid, the reported item and the
 * reason as query parameters, and returns at once; the outcome arrives only through the listener
 * passed in.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.biz.service.FeedService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.MapResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;

import java.util.Map;

/**
 * Sends reports on profiles and photos. The server's reply fields reach the listener as the model,
 * so its "message" can be shown to the user.
 */
public class FeedServiceImpl extends AbstractServiceImpl implements FeedService {

	public FeedServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void reportFeed(long fid, long uid, int type, int reason, ResultListener listener) {
		// ApiUtils.buildUrl turns the endpoint key into the request URL.
		String url = ApiUtils.buildUrl("api.v1.feed.report");
		// type tells what fid is (2 a profile, 4 a photo); reason is the index picked in the
		// report dialog, counted from 1.
		Map<String, String> params = new RequestParams(context).put("fid", fid)
				.put("uid", uid).put("type", type).put("reason", reason).build();
		// MapResultBuilder reads the reply for the listener.
		NetClient.get(context, url, params, new MapResultBuilder(), listener);
	}
}
