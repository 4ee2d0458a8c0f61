/*
 * Loads a page of group members into the member fragment, clearing existing rows on a refresh of 1
 * when there are any.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.bean.user.MemberBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class UserListPagedCallback extends RecyclerListFragment.ListResultListener {
	final UserListActivity.GroupMemberFragment owner;
	final int refresh;

	UserListPagedCallback(UserListActivity.GroupMemberFragment self, int r) {
		self.super();
		owner = self;
		refresh = r;
	}

	@Override
	public void onSuccess(ResultSupport result) {
		super.onSuccess(result);
		if (refresh == 1 && owner.adapter.getDataCount() > 0) {
			owner.adapter.clear();
		}
		List<MemberBean> members = (List<MemberBean>) result.getModel("list");
		// Unlike the other list callbacks, paging continues only when at least 20 members arrive:
		// 20 keeps hasMore true, while 19 or none ends it.
		owner.hasMore = CollectionUtils.size(members) >= 20;
		owner.adapter.addAll(members);
	}
}
