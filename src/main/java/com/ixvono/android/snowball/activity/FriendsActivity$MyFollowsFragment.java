/*
 * Follows tab: loadNextPage requests one page of the users this user follows, 60 per page from
 * FriendsActivity.PAGESIZE, and passes results to the pull-to-refresh listener.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.fragment.PullToRefreshFragment$PullToRefreshResultListener;

/**
 * 我关注的
 * */
public class FriendsActivity$MyFollowsFragment extends FriendsActivity$FriendsFragment {

	@Override
	protected void loadNextPage(int pageNumber) {
		userService.getMyFollows(pageNumber, FriendsActivity.PAGESIZE,
				new PullToRefreshFragment$PullToRefreshResultListener(this));
	}

}
