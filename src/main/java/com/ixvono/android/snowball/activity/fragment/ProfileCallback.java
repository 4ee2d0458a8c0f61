/*
 * Passes a successful profile result to the fragment's applyProfile, and sends errors to the
 * application's shared handler.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Shows the loaded profile in SettingFragment.
 */
class ProfileCallback extends AbstractServiceImpl.ResultListener {

    final SettingFragment fragment;

    ProfileCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        fragment.applyProfile(result);
    }

    @Override
    public void onError(ServiceException e) {
        // The handler is given the fragment's activity, which is null once the fragment has left
        // it.
        SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
    }
}
