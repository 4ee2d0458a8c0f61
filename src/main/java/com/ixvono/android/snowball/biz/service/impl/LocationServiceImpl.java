/*
 * Requests a user's hot areas and, for a given city and coordinates, hot points. Both calls pass
 * no result builder, plus a flag set to true and 86400 (24 * 60 * 60, the seconds in a day) as
 * trailing arguments to NetClient.get.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.biz.service.LocationService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;

import java.util.Map;

public class LocationServiceImpl extends AbstractServiceImpl implements LocationService {

    public LocationServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void getHotArea(long uid, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/user/user/getHotArea");
        Map<String, String> params = new RequestParams(context).put("uid", uid).build();
        NetClient.get(context, url, params, null, listener, true, 24 * 60 * 60);
    }

    @Override
    public void getHotPoint(long uid, String city, float lat, float lon, ResultListener listener) {
        String url = ApiUtils.buildUrl("/api/user/user/getHotPoint");
        // city is sent as "query" and lon as "lng", matching the server's parameter names rather
        // than this method's.
        Map<String, String> params = new RequestParams(context).put("uid", uid).put("query", city).put("lat", lat).put("lng", lon).build();
        NetClient.get(context, url, params, null, listener, true, 24 * 60 * 60);
    }

}
