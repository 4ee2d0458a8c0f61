/*
 * Result listener for the phone registration screen that only reports failures. It hides the
 * loading view, shows service errors through the application, and on status "0" shows the msg text
 * in the error area. Any other status leaves the screen unchanged apart from hiding the loading
 * view.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class VerifyResultListener extends AbstractServiceImpl.ResultListener {
    final PhoneRegisterActivity activity;

    VerifyResultListener(PhoneRegisterActivity parent) {
        activity = parent;
    }


    @Override
    public void onError(ServiceException ex) {
        activity.hideLoading();
        SnowballApplication.getInstance().showError(activity, ex);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.hideLoading();
        String msg = "";
        if (result.getModel("msg") != null) {
            msg = result.getModel("msg").toString();
        }
        // Unlike SendCodeResultListener, success neither hides the error area nor sends a message
        // to the handler.
        if (result.getModel("status").toString().equals("0")) {
            activity.messageInfoLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(msg);
        }
    }
}
