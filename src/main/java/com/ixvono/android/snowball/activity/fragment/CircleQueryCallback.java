/*
 * Errors go to the application's shared handler with the main activity. On success the "data"
 * object of the raw response is parsed into a CircleBean and handed to the fragment, and then the
 * tip check runs. The end of every request stops the refresh spinner, whatever the outcome.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import org.json.JSONObject;

/**
 * Result of loading the user's circles: the ads, the circles joined and those of interest, and
 * the latest posts; the circle tip follows the first time.
 */
class CircleQueryCallback extends AbstractServiceImpl.ResultListener {
    final CircleFragment fragment;

    CircleQueryCallback(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(fragment.getMainActivity(), e);
    }

    @Override
    public void onResultEnd(boolean success) {
        // Keeps the base listener's end handling before the spinner is stopped.
        super.onResultEnd(success);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        try {
            // The body arrives as JSON text in the result's action field. Any parse failure,
            // including a missing "data" object, is printed and skipped, so the list keeps its
            // earlier content.
            JSONObject json = new JSONObject(result.action);
            CircleBean data = GsonUtils.getGson().fromJson(json.getJSONObject("data").toString(), CircleBean.class);
            fragment.onCircleDataLoaded(data);
            // Runs only after the data has been applied, and a parse failure skips it as well.
            fragment.showCircleTipIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
