/*
 * Handles the server's answer to dissolving the group shown in GroupSetting1Activity. Both paths
 * first close the action dialog and the progress indicator; errors then go to the application's
 * handleError. Only a data of "1" deletes the local chat conversation for the group id and
 * finishes with result 1000.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.easemob.chat.EMChatManager;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Dissolving the group of GroupSetting1Activity: on success its conversation goes and the screen
 * closes with result 1000; the server's message is shown either way.
 */
class DeleteGroupCallback extends AbstractServiceImpl.ResultListener {

    final GroupSetting1Activity activity;

    DeleteGroupCallback(GroupSetting1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.actionDialog.dismiss();
        activity.hideProgress();
        // The toast uses the application context, so it can still show after the activity finishes
        // below.
        Toast.makeText(activity.getApplicationContext(), result.getModel("msg").toString(), Toast.LENGTH_LONG).show();
        // data is read as text; toString throws if the reply has no data entry.
        if ("1".equals(result.getModel("data").toString())) {
            // The conversation is removed by the group's group_id before the screen closes.
            EMChatManager.getInstance().deleteConversation(activity.groupDetail.getGroup_id());
            activity.setResult(1000);
            activity.finish();
        }
    }

    @Override
    public void onError(ServiceException e) {
        activity.actionDialog.dismiss();
        activity.hideProgress();
        SnowballApplication.getInstance().handleError(activity, e);
    }
}
