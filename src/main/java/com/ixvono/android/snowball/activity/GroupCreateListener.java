/*
 * Handles the reply to creating a group while the activity is not finishing. Errors go to the
 * application handler, and the screen closes. On success the data field decides the outcome: "1"
 * sets result code 1000 and finishes, "0" finishes without a result, and any other value keeps the
 * screen open. The server message is shown in all three cases.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class GroupCreateListener extends AbstractServiceImpl.ResultListener {
    final GroupCreateActivity activity;

    GroupCreateListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        if (!activity.isFinishing()) {
            SnowballApplication.getInstance().handleError(activity, e);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(ResultSupport result) {
        if (!activity.isFinishing()) {
            String data = result.getModel("data").toString();
            String msg = result.getModel("msg").toString();
            if(data.equals("1")){
                activity.setResult(1000);
                activity.finish();
            }else if(data.equals("0")){
                activity.finish();
            }
            Toast.makeText(activity, msg , Toast.LENGTH_SHORT).show();
        }
    }
}
