/*
 * Loads the group request list into GroupRequestActivity. On success the "list" model replaces
 * memberList. If that list is non-empty, a new GroupRequestAdapter built with the tag name from
 * construction is set on the list view. Errors go to the application's error handler, and loading
 * is hidden either way.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.GroupRequestAdapter;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class GroupRequestListCallback extends AbstractServiceImpl.ResultListener {

    final GroupRequestActivity activity;
    final String tagName;

    GroupRequestListCallback(GroupRequestActivity activity, String tagName) {
	this.activity = activity;
	this.tagName = tagName;
    }

    @Override
    public void onError(ServiceException e) {
	SnowballApplication.getInstance().handleError(activity, e);
	activity.hideLoading();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResultSupport result) {
	activity.memberList = (List) result.getModel("list");
	activity.hideLoading();
	// A null or empty list returns before any adapter is built, so the list view keeps whatever
	// adapter it already had.
	if (activity.memberList == null || activity.memberList.isEmpty())
	    return;
	activity.memberAdapter = new GroupRequestAdapter(activity,
		activity.memberList, tagName);
	activity.listView.setAdapter(activity.memberAdapter);
    }
}
