package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.DateBean;

/**
 * Opens the details screen for a date tapped in the user's date list.
 */
class UserDateClickListener implements ListRecyclerAdapter.OnItemClickListener<DateBean> {
	final UserDateActivity.DateListFragment fragment;

	UserDateClickListener(UserDateActivity.DateListFragment self) {
		fragment = self;
	}

	@Override
	public void onItemClick(View view, DateBean bean) {
		// Passes the date id, its type and the owner's user id, so the bean's user must be
		// non-null.
		Intent intent = new Intent(fragment.getActivity(), DateDetailsActivity.class);
		intent.putExtra("did", bean.getDid());
		intent.putExtra("dateType", bean.getDate_type());
		intent.putExtra("dateUserId", bean.getUser().getUid());
		fragment.startActivity(intent);
	}
}
