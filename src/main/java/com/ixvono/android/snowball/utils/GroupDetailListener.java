/*
 * Completes a pending group lookup started by UserCache. On a server reply it takes out the
 * callbacks queued under the group id, builds a MsgUser from the returned group's name, small
 * picture and owner uid, and passes it to UserCache.notifyUserLoaded. On error it passes the same
 * list to notifyUserFailed.
 */
package com.ixvono.android.snowball.utils;

import com.ixvono.android.snowball.bean.GroupDetail;
import com.ixvono.android.snowball.bean.MsgUser;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class GroupDetailListener extends AbstractServiceImpl.ResultListener {

	final String userId;
	final UserCache userCache;

	GroupDetailListener(UserCache userCache, String userId) {
		this.userCache = userCache;
		this.userId = userId;
	}

	@Override
	public void onError(ServiceException e) {
		// Removing the list ends the in-flight state, so the next fetchUser call for this id sends
		// a new request instead of joining a finished one.
		List<UserCache.UserLoadCallback> callbacks = userCache.pendingCallbacks.remove(userId);
		userCache.notifyUserFailed(userId, callbacks);
	}

	@Override
	public void onSuccess(ResultSupport resultSupport) {
		LogUtils.debug("load user from server: " + userId);

		List<UserCache.UserLoadCallback> callbacks = userCache.pendingCallbacks.remove(userId);
		GroupDetail conversationBean = (GroupDetail) resultSupport.getModel("group");

		MsgUser user = new MsgUser(userId);
		user.setUid(userId);
		user.setUsername(conversationBean.getGroupName());
		user.setAvatar(conversationBean.getSmallPic());
		user.setOwner(String.valueOf(conversationBean.getOwner().getUid()));
		userCache.notifyUserLoaded(userId, user, callbacks);
	}
	
}
