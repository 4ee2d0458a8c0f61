/*
 * Handles a successful page load for the album fragment: when refresh is 1 the adapter is emptied,
 * then the returned "list" model is appended and hasMore records whether that list held any items.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class AlbumFirstPageCallback extends RecyclerListFragment.ListResultListener {
	final UserAlbumActivity.AlbumFragment owner;
	final int refresh;

	AlbumFirstPageCallback(UserAlbumActivity.AlbumFragment self, int refresh) {
		// Qualified superclass constructor call that makes the fragment the enclosing instance of
		// the inner ListResultListener.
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

		List photos = (List) result.getModel("list");

		owner.hasMore = !CollectionUtils.isEmpty(photos);
		owner.adapter.addAll(photos);
	}
}
