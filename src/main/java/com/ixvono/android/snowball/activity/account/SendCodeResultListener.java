/*
 * Result listener for a phone registration request that first hides the loading view. On status
 * "0" it shows the response's msg text in the screen's error area. On any other status it hides
 * that area and sends message 2 to the screen's handler, which validates the inputs and continues
 * registration.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class SendCodeResultListener extends AbstractServiceImpl.ResultListener {
    final PhoneRegisterActivity activity;

    SendCodeResultListener(PhoneRegisterActivity parent) {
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
        // msg stays empty when the response has no msg model, so the error area then shows empty
        // text.
        if (result.getModel("msg") != null) {
            msg = result.getModel("msg").toString();
        }
        if (result.getModel("status").toString().equals("0")) {
            activity.messageInfoLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(msg);
        } else {
            activity.messageInfoLayout.setVisibility(View.GONE);
            activity.handler.sendEmptyMessage(2);
        }

    }
}
