/*
 * Handles the password-reset response for ResettingActivity, hiding the loading indicator in every
 * case. An error is logged and its message shown in the message area. On success, only a "status"
 * of "1" acts: the server's "data" text is toasted, result code 100 is set and the activity
 * finishes. Any other status leaves the screen as it is.
 */
package com.ixvono.android.snowball.activity.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ResetPasswordResultListener extends AbstractServiceImpl.ResultListener {
    final ResettingActivity activity;

    ResetPasswordResultListener(ResettingActivity resettingActivity) {
        activity = resettingActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        Log.d("error", paramServiceException.getMessage());
        activity.messageLayout.setVisibility(View.VISIBLE);
        activity.errorText.setText(paramServiceException.getMessage());
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ResultSupport paramModel) {
        activity.hideLoading();
        String data = paramModel.getModel("data").toString();
        String status = paramModel.getModel("status").toString();
        if (status.equals("1")) {
            Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
            // Result code 100 is what the activity that started this screen receives in its result
            // callback.
            activity.setResult(100);
            activity.finish();
        }
    }

}
