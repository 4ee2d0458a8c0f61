/*
 * Handles the server reply to a group delete request from GroupSettingActivity. On error it logs,
 * passes the exception to the application's error handler, and closes the dialog and the loading
 * indicator. On success it closes the dialogs, posts a TimeHolder event with the group id on the
 * default EventBus, and reads "data" and "msg" from the result. A data value of "1" removes the
 * local chat conversation and finishes the activity; any other value only shows the message.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.TimeHolder;
import com.ixvono.android.snowball.http.ServiceException;

class GroupDeleteCallback extends AbstractServiceImpl.ResultListener {

    final GroupSettingActivity activity;

    GroupDeleteCallback(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
	Log.d("GroupSettingActivity",
		"location delete fail" + e.toString());
	SnowballApplication.getInstance().handleError(activity, e);
	activity.beautyDialog.dismiss();
	activity.hideLoading();
    }

    @Override
    public void onSuccess(ResultSupport result) {
	if (activity.muteDialog != null)
	    activity.muteDialog.dismiss();
	if (activity.beautyDialog != null)
	    activity.beautyDialog.dismiss();
	activity.hideLoading();

	// The event is posted before data is checked, so listeners receive it whether or not the
	// delete went through.
	de.greenrobot.event.EventBus.getDefault().post(new TimeHolder(activity.groupDetail.getId()));
	// data is compared as text, so a numeric 1 model and the string "1" both match.
	String data = result.getModel("data").toString();
	String msg = result.getModel("msg").toString();
	if (data.equals("1")) {
	    // 删除此会话
	    EMChatManager.getInstance().deleteConversation(
		    activity.groupDetail.getEmGroupId());
	    // The caller gets result code 1000 only on this path. The toast uses the application
	    // context, so it can still appear after finish() closes the activity.
	    activity.setResult(1000);
	    activity.finish();
	    Toast.makeText(activity.getApplicationContext(), msg,
		    Toast.LENGTH_LONG).show();
	} else {
	    Toast.makeText(activity.getApplicationContext(), msg,
		    Toast.LENGTH_LONG).show();
	}
    }
}
