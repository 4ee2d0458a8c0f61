/*
 * Receives the recommended-circle query reply for RecommendCircleActivity, storing the parsed
 * circles in the activity and showing its current page. Errors are ignored, and onResultEnd swaps
 * the loading layout for the recommend layout.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.view.View;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

class RecommendCircleQueryListener extends AbstractServiceImpl.ResultListener {
    final RecommendCircleActivity owner;

    RecommendCircleQueryListener(RecommendCircleActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onError(ServiceException e) {

    }

    @Override
    public void onResultEnd(boolean cancelled) {
        super.onResultEnd(cancelled);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        Log.d("", "queryComment result=" + resultSupport.action);
        try {
            // The raw action string is parsed as JSON, and the circles come from the circle array
            // inside the data object. Any parse error or missing key is caught and only printed,
            // so the page is not shown again.
            JSONObject obj = new JSONObject(resultSupport.action);
            Gson gson = GsonUtils.getGson();
            Type type = new CircleItemListType(this).getType();
            JSONObject array = obj.getJSONObject("data");
            owner.circles = gson.fromJson(array.getJSONArray("circle")
                    .toString(), type);
            this.owner.showCirclePage(this.owner.page);
            Log.e("circleBeans",owner.circles.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
