/*
 * Receives the result of loading a group's detail for GroupSettingActivity. On success it stores
 * the "group" model on the activity, copies its chat group id, member count and name into
 * groupInfo, and calls onGroupLoaded. On failure it reports the error and, one second later, runs
 * GroupDetailRetryRunnable, which sends message 400 to the activity's handler.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupDetail;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class GroupDetailLoadCallback extends AbstractServiceImpl.ResultListener {

    final GroupSettingActivity activity;

    GroupDetailLoadCallback(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
	SnowballApplication.getInstance().handleError(activity, e);
	// In GroupSettingHandler, message 400 hides loading, dismisses exitDialog and finishes the
	// activity, so a failed load closes the screen after about one second.
	activity.handler.postDelayed(new GroupDetailRetryRunnable(this),
		1 * 1000);
    }

    @Override
    public void onSuccess(ResultSupport result) {
	activity.hideLoading();
	// A null group leaves groupInfo untouched and shows no message; loading has already been
	// hidden above.
	activity.groupDetail = (GroupDetail) result.getModel("group");
	if (null != activity.groupDetail) {
	    activity.groupInfo.setEmGroupId(activity.groupDetail
		    .getEmGroupId());
	    activity.groupInfo.setCount(activity.groupDetail
		    .getCount());
	    activity.groupInfo.setGroupName(activity.groupDetail
		    .getGroupName());
	    activity.onGroupLoaded(activity.groupDetail);
	}
	if (null != activity.groupDetail)
	    activity.showMessage(activity.groupDetail.getGroupName());
    }
}
