/*
 * Fetches the discovery entries. It builds default request params and a StatusArrayResultBuilder
 * that parses data into DiscoveryGroup objects, then sends with NetClient.get. The listener reads
 * the parsed groups under "list".
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.bean.DiscoveryGroup;
import com.ixvono.android.snowball.biz.service.ClientService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientServiceImpl extends AbstractServiceImpl implements ClientService {

    public ClientServiceImpl(Context context) {
        super(context);
    }

    // 发现页的服务端条目
    @Override
    public void getDiscoverList(ResultListener listener) {
        String url = ApiUtils.buildUrl("api/client/client/getDiscoverList");
        Map<String, String> params = new RequestParams(context).build();
        StatusArrayResultBuilder builder = new StatusArrayResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                // String.valueOf hands data to Gson as JSON text. The anonymous TypeToken subclass
                // keeps List<DiscoveryGroup> past type erasure, so Gson builds DiscoveryGroup
                // items rather than maps.
                Map<String, Object> map = new HashMap<String, Object>();
                // data is the array of groups; each group holds its items under "group".
                List<DiscoveryGroup> groups = GsonUtils.getGson().fromJson(String.valueOf(data),
                        new TypeToken<List<DiscoveryGroup>>() {
                        }.getType());
                // A null data becomes the text "null", which Gson turns into null, so "list" can
                // hold null rather than an empty list.
                map.put("list", groups);
                return map;
            }
        };
        NetClient.get(context, url, params, builder, listener);
    }
}
