/*
 * Service result listener for the phone registration screen that hides the loading view and
 * reports the outcome. On status "1" it uses the response's data text as the message when present
 * and closes the screen one second later through a FinishRunnable. On any other status it shows
 * the msg text in the screen's error area. Both paths toast the chosen message.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class FinishOnSuccessListener extends AbstractServiceImpl.ResultListener {
    final PhoneRegisterActivity activity;

    FinishOnSuccessListener(PhoneRegisterActivity parent) {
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
        // The status model is expected in every successful result; only the string "1" counts as
        // success.
        if (result.getModel("status").toString().equals("1")) {
            if (result.getModel("data") != null) {
                msg = result.getModel("data").toString();
            }
            // The screen is not closed at once but through the activity's handler, one second
            // after this call.
            activity.handler.postDelayed(new FinishRunnable(this), 1000);
        } else {
            activity.messageInfoLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(msg);
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

    }


}
