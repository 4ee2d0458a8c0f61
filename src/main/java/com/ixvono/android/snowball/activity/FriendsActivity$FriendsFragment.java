/*
 * Base grid fragment for the friends tabs. onCreate creates the user service, onActivityCreated
 * installs a PeopleGridAdapter and asks for the first page, and subclasses supply loadNextPage
 * with the actual service call. Tapping a cell opens ProfileActivity with that user's id, avatar
 * URL and name.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.activity.fragment.CommonGridFragment;
import com.ixvono.android.snowball.adapter.PeopleGridAdapter;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;

public abstract class FriendsActivity$FriendsFragment extends
		CommonGridFragment {

	UserService userService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, before onActivityCreated triggers the first load, because
		// subclasses call it from loadNextPage.
		userService = new UserServiceImpl(this.getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
	}

	protected void initList() {
		// The adapter goes in before refreshList, so the first page has a grid to fill.
		this.setAdapter(new PeopleGridAdapter(getActivity(),
				1));
		refreshList(true);
	}

	// 进入用户详情页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ProfileActivity.class);
		// The item at the tapped position is cast to UserBean, so the adapter must hold UserBean
		// rows.
		UserBean user = (UserBean) parent.getAdapter().getItem(position);
		
		// 会传递过来用户的资料
		intent.putExtra("uid", Long.valueOf(user.getUid()));
		intent.putExtra("avatar",CommonUtils.getPicHeardUrl(getActivity(), user.getAvatar()));
		intent.putExtra("username", user.getUsername());
		startActivity(intent);
	}

	/**
	 * doAutoRefresh only decides whether the loading view is shown. setRefreshing only shows the
	 * header (PullToRefresh calls its listener on a pull alone), so the first page is asked for here.
	 */
	public void refreshList(boolean doAutoRefresh) {
		if (doAutoRefresh) {
			showLoadingView();
		}
		getPullToRefresh().setRefreshing();
		onPullDownToRefresh(getPullToRefresh());
	}

}
