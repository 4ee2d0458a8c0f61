/*
 * Fetches the splash entries. It builds params with setUseToken(false) and a
 * StatusArrayResultBuilder that maps data to SplashBean objects, then sends with NetClient.get.
 * The listener finds the list under "list".
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.bean.SplashBean;
import com.ixvono.android.snowball.biz.service.CommonService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonServiceImpl extends AbstractServiceImpl implements CommonService {

    public CommonServiceImpl(Context context) {
        super(context);
    }

    // 启动页广告
    @Override
    public void getNewSplash(ResultListener listener) {
        String url = ApiUtils.buildUrl("api.v1.common.getSplash");
        // Asked before login as well, so no token is sent.
        Map<String, String> params = new RequestParams(context).setUseToken(false).build();
        StatusArrayResultBuilder builder = new StatusArrayResultBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                // Gson needs the generic type from the TypeToken to build SplashBean items; given
                // a raw List class, it would produce maps instead.
                List<SplashBean> splashes = GsonUtils.getGson().fromJson(String.valueOf(data),
                        new TypeToken<List<SplashBean>>() {
                        }.getType());
                // If data is null, String.valueOf gives "null" and Gson returns null, so listeners
                // must allow a null list.
                map.put("list", splashes);
                return map;
            }
        };
        NetClient.get(context, url, params, builder, listener);
    }
}
