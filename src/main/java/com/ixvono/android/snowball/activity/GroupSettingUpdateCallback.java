/*
 * Handles the reply to a group settings update, and holds the GroupDetail that was sent. Every
 * success shows the server message. When "data" is "1" and groupInfo exists, it shows loading,
 * applies the sent group to the views through onGroupLoaded, and reloads the detail by chat group
 * id and type. Both errors and successes end by hiding loading and both dialogs.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupDetail;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class GroupSettingUpdateCallback extends AbstractServiceImpl.ResultListener {

    final GroupSettingActivity activity;
    final GroupDetail group;

    GroupSettingUpdateCallback(GroupSettingActivity activity,
	    GroupDetail group) {
	this.activity = activity;
	this.group = group;
    }

    @Override
    public void onError(ServiceException e) {
	activity.hideLoading();
	if (activity.muteDialog != null)
	    activity.muteDialog.dismiss();
	if (activity.beautyDialog != null)
	    activity.beautyDialog.dismiss();
	SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
	String data = result.getModel("data").toString();
	String msg = result.getModel("msg").toString();
	Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	if ((null != activity.groupInfo) && data.equals("1")) {
	    // onGroupLoaded shows the group as it was sent before the server copy is requested.
	    activity.showLoading();
	    activity.onGroupLoaded(group);
	    activity.loadGroupDetail(activity.groupInfo.getEmGroupId(),
		    activity.type);
	}
	activity.hideLoading();
	if (activity.muteDialog != null)
	    activity.muteDialog.dismiss();
	if (activity.beautyDialog != null)
	    activity.beautyDialog.dismiss();
    }
}
