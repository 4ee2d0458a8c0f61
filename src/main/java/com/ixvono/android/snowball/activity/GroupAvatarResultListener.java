/*
 * Handles the reply to setting a group avatar, and does nothing once the activity is finishing. On
 * a failure it reports the error and closes with result code 1000. When success data is "1", it
 * shows the server message, returns RESULT_OK, and posts the group id as a TextHolder before
 * closing. Any other data value shows the message and closes without setting a result.
 */
package com.ixvono.android.snowball.activity;

import android.app.Activity;
import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.TextHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class GroupAvatarResultListener extends AbstractServiceImpl.ResultListener {
    final GroupAvatarActivity activity;

    GroupAvatarResultListener(GroupAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        if (!activity.isFinishing()) {
            SnowballApplication.getInstance().handleError(activity, e);
            activity.setResult(1000);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(ResultSupport result) {
        if (!activity.isFinishing()) {
            String data = result.getModel("data").toString();
            String msg = result.getModel("msg").toString();
            if(data.equals("1")){
                Toast.makeText(activity, msg , Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                TextHolder textHolder = new TextHolder(activity.groupId);
                EventBus.getDefault().post(textHolder);
                activity.finish();
            }else{
                Toast.makeText(activity, msg , Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
