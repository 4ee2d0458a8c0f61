/*
 * Result listener for removing a member from a group: errors go to the application's common error
 * handler, success broadcasts the change and drops the member from the list, and the end of the
 * request closes the progress dialog.
 */
package com.ixvono.android.snowball.activity;

import android.app.ProgressDialog;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.user.MemberBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.TextHolder;
import com.ixvono.android.snowball.http.ServiceException;

class GroupMemberRemoveCallback extends AbstractServiceImpl.ResultListener {
	final UserListActivity.GroupMemberFragment fragment;
	final ProgressDialog progressDialog;
	final MemberBean member;

	GroupMemberRemoveCallback(UserListActivity.GroupMemberFragment self, ProgressDialog d, MemberBean m) {
		fragment = self;
		progressDialog = d;
		member = m;
	}

	@Override
	public void onError(ServiceException e) {
		SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
	}

	/**
	 * Dismisses the progress dialog whatever the success flag, after the base class handling.
	 */
	@Override
	public void onResultEnd(boolean success) {
		super.onResultEnd(success);
		progressDialog.dismiss();
	}

	@Override
	public void onSuccess(ResultSupport result) {
		// Posts a TextHolder carrying the group id on the default EventBus, so subscribers can
		// react, then removes the member from the adapter locally without reloading.
		de.greenrobot.event.EventBus.getDefault().post(new TextHolder(fragment.groupId));
		fragment.adapter.removeItem(member);
	}
}
