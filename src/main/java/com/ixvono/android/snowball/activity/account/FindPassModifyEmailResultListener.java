/*
 * Reports the result of a service call made from FindPassActivity, but only while the activity is
 * not finishing. Errors go to the application's shared service-exception handler. Success shows a
 * short toast saying the email was changed.
 */
package com.ixvono.android.snowball.activity.account;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class FindPassModifyEmailResultListener extends AbstractServiceImpl.ResultListener {

    final FindPassActivity activity;

    FindPassModifyEmailResultListener(FindPassActivity findPassActivity) {
        activity = findPassActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        // Checking isFinishing stops a late response from showing a dialog or toast over an
        // activity that is already closing.
        if (!activity.isFinishing()) {
            SnowballApplication.getInstance().handleServiceException(activity, paramServiceException);
        }
    }

    @Override
    public void onSuccess(ResultSupport paramModel) {

        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.tip_modify_email_success, Toast.LENGTH_SHORT).show();
        }
    }

}
