/*
 * Fills the visitor list after a successful load, but only while the fragment is still attached to
 * an activity. A refresh of 1 clears the adapter only when it already holds data; the result is
 * then appended and an empty page ends paging.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class UserListGuardedCallback extends RecyclerListFragment.ListResultListener {
	final UserListActivity.VisitorFragment owner;
	final int refresh;

	UserListGuardedCallback(UserListActivity.VisitorFragment self, int refresh) {
		self.super();
		owner = self;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ResultSupport result) {
		super.onSuccess(result);
		// getActivity returns null once the fragment is detached, and the whole result is then
		// discarded.
		if (owner.getActivity() != null) {
			if (refresh == 1 && owner.adapter.getDataCount() > 0) {
				owner.adapter.clear();
			}
			List dates = (List) result.getModel("list");
			owner.hasMore = !CollectionUtils.isEmpty(dates);
			owner.adapter.addAll(dates);
		}
	}
}
