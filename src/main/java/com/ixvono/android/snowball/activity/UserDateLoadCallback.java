/*
 * Loads a page of the user's dates into the date list fragment: refresh 1 empties the adapter
 * before the typed "list" model is appended, and hasMore stays true only while loads return items.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.bean.DateBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class UserDateLoadCallback extends RecyclerListFragment.ListResultListener {
	final UserDateActivity.DateListFragment owner;
	final int refresh;

	UserDateLoadCallback(UserDateActivity.DateListFragment self, int refresh) {
		// Binds the inner ListResultListener to the date list fragment as its enclosing instance.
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
		List<DateBean> dates = (List<DateBean>) result.getModel("list");
		owner.hasMore = !CollectionUtils.isEmpty(dates);
		owner.adapter.addAll(dates);
	}
}
