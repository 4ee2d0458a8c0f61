/*
 * Result callback for the marketing request of a NearbyFragment; it replaces the list's marketing
 * header each time a result arrives. The old header is removed when the result begins, and on
 * success a new one built from the parsed entries is added.
 */
package com.ixvono.android.snowball.activity.date;

import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Marketing;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.CodedServiceException;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.util.List;

class NearbyListResultListener extends AbstractServiceImpl.ResultListener {
    final NearbyFragment owner;

    NearbyListResultListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(ServiceException exception) {
        // Only coded service errors go to the application's error handler; other failures are
        // ignored.
        if (exception instanceof CodedServiceException) {
            SnowballApplication.getInstance().handleError(owner.getActivity(), exception);
        }
    }

    @Override
    public void onResultBegin() {
        super.onResultBegin();
        if (owner.headerView != null) {
            owner.removeHeaderView(owner.headerView);
        }
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The "data" model is turned into text and parsed as a JSON list of Marketing.
        List<Marketing> marketings = GsonUtils.getGson().fromJson(String.valueOf(result.getModel("data")),
                new TypeToken<List<Marketing>>() {
                }.getType());
        owner.headerView = owner.createMarketingHeader(owner.getActivity(), marketings);
        // createMarketingHeader may return null, and then the list is left without a header.
        if (owner.headerView != null) {
            owner.addHeaderView(owner.headerView);
        }
    }
}
