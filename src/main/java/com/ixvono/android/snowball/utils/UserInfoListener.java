/*
 * Completes a pending single-user lookup. It takes the waiting callbacks for the id out of
 * UserCache.pendingCallbacks and builds a MsgUser from the first entry of the returned list, then
 * reports it through notifyUserLoaded. It reports failure instead when the request errors or the
 * list is null or empty.
 */
package com.ixvono.android.snowball.utils;

import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.bean.MsgUser;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class UserInfoListener extends AbstractServiceImpl.ResultListener {

	final String userId;
	final UserCache userCache;

	UserInfoListener(UserCache userCache, String userId) {
		this.userCache = userCache;
		this.userId = userId;
	}

	@Override
	public void onError(ServiceException e) {
		List<UserCache.UserLoadCallback> callbacks = userCache.pendingCallbacks.remove(userId);
		userCache.notifyUserFailed(userId, callbacks);
	}

	@Override
	public void onSuccess(ResultSupport resultSupport) {
		LogUtils.debug("load user from server: " + userId);

		List<UserCache.UserLoadCallback> callbacks = userCache.pendingCallbacks.remove(userId);
		List<BaseUserBean> conversationBeans = (List<BaseUserBean>) resultSupport.getModel("list");
		if (conversationBeans != null && conversationBeans.size() != 0) {
			// Only the first entry is used; any others are ignored.
			BaseUserBean conversationBean = conversationBeans.get(0);
			MsgUser user = new MsgUser(userId);
			user.setUsername(conversationBean.getUsername());
			user.setAvatar(conversationBean.getAvatar());
			// The server gives a single avatar, which fills both the avatar and the small avatar.
			user.setSmallAvatar(conversationBean.getAvatar());
			userCache.notifyUserLoaded(userId, user, callbacks);
		} else {
			userCache.notifyUserFailed(userId, callbacks);
		}
	}
}
