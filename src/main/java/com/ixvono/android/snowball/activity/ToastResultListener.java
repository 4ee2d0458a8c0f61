/*
 * Generic reply handler for the photo detail screen. On success it toasts the server's message
 * model. Errors are shown through the application, and the loading indicator is hidden when the
 * request ends. Both the toast and the error display use the application context.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ToastResultListener extends AbstractServiceImpl.ResultListener
{
    final PhotoShowDetailActivity activity;

    ToastResultListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onError(ServiceException exception)
    {
        SnowballApplication.getInstance().showError(activity.getApplicationContext(), exception);
    }

    @Override
    public void onResultEnd(boolean result)
    {
        super.onResultEnd(result);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ResultSupport result)
    {
        // Unlike the other handlers here, it reads the "message" model rather than "msg", and
        // casts it to String instead of calling toString.
        Toast.makeText(activity.getApplicationContext(), (String)result.getModel("message"), Toast.LENGTH_SHORT).show();
    }
}
