/*
 * Fans tab: loadNextPage asks the user service for one page of the user's fans,
 * FriendsActivity.PAGESIZE (60) per page, and passes the result to the pull-to-refresh result
 * listener.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.fragment.PullToRefreshFragment$PullToRefreshResultListener;

/**
 * 我的好友
 * */
public class FriendsActivity$MyFansFragment extends FriendsActivity$FriendsFragment {

	@Override
	protected void loadNextPage(int pageNumber) {
		userService.getMyFans(pageNumber, FriendsActivity.PAGESIZE,
				new PullToRefreshFragment$PullToRefreshResultListener(this));
	}

}
