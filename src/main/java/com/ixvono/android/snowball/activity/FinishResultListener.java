/*
 * Handles a server reply on the photo detail screen. When the status is "1", it posts the photo's
 * pid on the EventBus as a StringHolder and closes the activity. The server's msg is toasted
 * whatever the status. The toast and error display use the application context rather than the
 * closing activity. The end callback hides the loading indicator.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.StringHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class FinishResultListener extends AbstractServiceImpl.ResultListener
{
    final PhotoShowDetailActivity activity;

    FinishResultListener(PhotoShowDetailActivity photoShowDetailActivity) {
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
        String status = result.getModel("status").toString();
        String message = result.getModel("msg").toString();
        if (status.equals("1") == true) {
            // The pid is posted before finish, while activity.photo is still available.
            EventBus.getDefault().post(new StringHolder(activity.photo.getPid()));
            activity.finish();
        }
        // This line runs for every status, so a failure message from the server is shown as well.
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
