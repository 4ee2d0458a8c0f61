/*
 * Receives the advert query started by DiscoveryFragment.loadCircleAd. On success it takes the
 * "list" model from the result and gives it to the fragment's adapter, replacing the placeholder
 * advert. On error it passes the exception and the fragment's activity to the application-wide
 * handler.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class CircleAdListener extends AbstractServiceImpl.ResultListener {

    final DiscoveryFragment fragment;

    CircleAdListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ServiceException exception) {
        SnowballApplication.getInstance().handleError(fragment.getActivity(), exception);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        // This is an unchecked cast, and the list goes to the adapter without a check for empty.
        List<CircleAdBean> adBeans = (List<CircleAdBean>) resultSupport.getModel("list");
        fragment.adapter.setAdBeans(adBeans);
    }
}
