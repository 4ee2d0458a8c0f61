/*
 * Second success handler for the friend list, with the same behaviour: refresh 1 clears the
 * adapter, the "list" model is appended, and an empty result ends paging.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class UserListReloadCallback extends RecyclerListFragment.ListResultListener {
  final UserListActivity.FriendFragment owner;
  final int refresh;

  UserListReloadCallback(UserListActivity.FriendFragment self, int refresh) {
		// Binds the inner listener to the friend fragment as its enclosing instance.
		self.super();
		owner = self;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ResultSupport result) {
		super.onSuccess(result);
		if (refresh == 1) {
			owner.adapter.clear();
		}

		List dates = (List) result.getModel("list");
		owner.hasMore = !CollectionUtils.isEmpty(dates);
		owner.adapter.addAll(dates);
	}
}
