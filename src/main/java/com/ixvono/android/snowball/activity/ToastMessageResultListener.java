/*
 * On success this shows the "message" model as a short toast; on error it calls the application
 * handler. No screen state changes either way. The value is cast to String, so a value of another
 * type throws ClassCastException.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ToastMessageResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    ToastMessageResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport support) {
        String message = (String) support.getModel("message");
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
    }
}
