/*
 * Handles the reply to leaving a group from GroupSettingActivity, and holds the GroupDetail that
 * was left. Errors close both dialogs and go to the application's error handler. On success it
 * closes loading and the dialogs, and posts a TimeHolder event with the activity's group id on the
 * default EventBus. It toasts the server message only when "data" is "1", then deletes the local
 * chat conversation for that group and finishes.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupDetail;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.TimeHolder;
import com.ixvono.android.snowball.http.ServiceException;

class GroupQuitCallback extends AbstractServiceImpl.ResultListener {

    final GroupSettingActivity activity;
    final GroupDetail group;

    GroupQuitCallback(GroupSettingActivity activity, GroupDetail group) {
	this.activity = activity;
	this.group = group;
    }

    @Override
    public void onError(ServiceException e) {
	if (activity.muteDialog != null)
	    activity.muteDialog.dismiss();
	if (activity.beautyDialog != null)
	    activity.beautyDialog.dismiss();
	SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
	activity.hideLoading();
	if (activity.muteDialog != null)
	    activity.muteDialog.dismiss();
	if (activity.beautyDialog != null)
	    activity.beautyDialog.dismiss();
	// The event id comes from activity.groupDetail, while the conversation removed below uses the
	// group passed to the constructor.
	de.greenrobot.event.EventBus.getDefault().post(new TimeHolder(activity.groupDetail.getId()));

	String data = result.getModel("data").toString();
	String msg = result.getModel("msg").toString();
	// Only the toast depends on data; the conversation is deleted and the activity finished
	// whatever data holds.
	if (data.equals("1")) {
	    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
	activity.setResult(-1);

	// 退出群后，要将此群的相关对话删除
	EMChatManager.getInstance().deleteConversation(
		group.getEmGroupId());

	// This call replaces the earlier setResult(-1), so the caller receives 1000.
	activity.setResult(1000);
	activity.finish();
    }
}
