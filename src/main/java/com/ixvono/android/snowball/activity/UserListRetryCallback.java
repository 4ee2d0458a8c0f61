/*
 * Second success handler for the follower list; a refresh of 1 clears the adapter only when it
 * already has data, then the page is appended and hasMore follows its emptiness.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class UserListRetryCallback extends RecyclerListFragment.ListResultListener {
	final UserListActivity.FollowerFragment owner;
	final int refresh;

	UserListRetryCallback(UserListActivity.FollowerFragment self, int refresh) {
		// Makes the follower fragment the enclosing instance of the inner listener.
		self.super();
		owner = self;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ResultSupport result) {
		super.onSuccess(result);
		if (refresh == 1 && owner.adapter.getDataCount() > 0) {
			owner.adapter.clear();
		}
		List dates = (List) result.getModel("list");
		owner.hasMore = !CollectionUtils.isEmpty(dates);
		owner.adapter.addAll(dates);
	}
}
