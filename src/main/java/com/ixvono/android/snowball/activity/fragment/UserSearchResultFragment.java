/*
 * Shows the users that match a search keyword in a one-column pull-to-refresh list, 20 per page.
 * The keyword comes from saved state or from the arguments set by newInstance. loadData starts the
 * pull animation, whose onRefresh resets to page 1 and calls updateList, which hands the search to
 * userService with a SearchUserCallback. The requesting flag gates new requests, and hasMore
 * decides whether the list footer shows.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.adapter.ListAsGridHomeAdapter;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;
import com.ixvono.android.snowball.widget.PullRefreshLayout.OnRefreshListener;

import java.util.LinkedList;

public class UserSearchResultFragment extends TPBaseFragment implements
OnRefreshListener {
public static final int PAGE_SIZE = 20;
/**
 * Static, so every instance of this fragment shares one page counter; a refresh in any instance
 * resets it to 1 for all of them.
 */
static int currentPage = 1;
PullRefreshLayout refreshLayout;
PowerfulListView listView;
View emptyView;
private TextView emptyTextView;

LinkedList<UserBean> users;
ListAsGridHomeAdapter adapter = null;
boolean hasMore = false;
/**
 * While true, updateList drops further calls, so a pull during a running search starts no second
 * request.
 */
boolean requesting = false;
private UserService userService;

private String keyword = "";

public static UserSearchResultFragment newInstance(String keyword) {
    UserSearchResultFragment fragment = new UserSearchResultFragment();
    Bundle bundle = new Bundle();
    bundle.putString("keyword", keyword);
    fragment.setArguments(bundle);
    return fragment;
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A saved keyword takes priority over the creation arguments; with neither present the keyword
    // is the empty string.
    if (savedInstanceState != null && savedInstanceState.containsKey("keyword")) {
        keyword = savedInstanceState.getString("keyword");
    } else {
        keyword = (getArguments() == null) ? "" : getArguments().getString("keyword");
    }
}

@Override
public int setView() {
    return R.layout.fragment_list_pull;
}

@Override
public void init() {
    super.init();
    userService = new UserServiceImpl(getActivity());
    users = new LinkedList<UserBean>();
    adapter = new ListAsGridHomeAdapter(getActivity(), users);
    // One column makes the grid adapter lay out one user per row; listView must already be bound
    // by findViews before this runs.
    adapter.setNumColumns(1);
    adapter.setOnGridClickListener(new GridClickListener(this));
    listView.setAdapter(adapter);

}

@Override
public void findViews() {

    refreshLayout = (PullRefreshLayout) findViewById(R.id.refresh_layout);
    listView = (PowerfulListView) findViewById(R.id.list);
    emptyView = findViewById(R.id.view_empty);
    emptyTextView = (TextView) findViewById(R.id.txt_empty);
    emptyTextView.setText("没有搜索到用户哦");
    refreshLayout.setOnRefreshListener(this);
    listView.setNeedShowFootView(true);
    // The footer is enabled here; updateFooter later shows or hides it according to hasMore.
    listView.setScrollPositionListener(new ScrollPositionListener(this));
}

@Override
public void loadData() {
    super.loadData();
    refreshLayout.startRefresh();
}

public void refresh() {
    // Resetting to page 1 first makes the search start over from the first 20 results.
    currentPage = 1;
    updateList(true);
}

/**
 * 向服务端请求，更新列表
 *
 * @param isRefresh 是否是刷新
 */
public void updateList(boolean isRefresh) {
    if (!requesting) {
        requesting = true;
        // 先定位登录用户所在位置
        SnowballApplication.getInstance().requestLocation();
        // Example: with currentPage 1 this asks for the first PAGE_SIZE (20) matches; isRefresh is
        // passed on with the callback.
        userService.searchUser(keyword, currentPage, PAGE_SIZE, new SearchUserCallback(this, isRefresh));
    }
}

/**
 * 如果是有更多数据，则显示加载需要响应的动作
 */
final void updateFooter() {
    if (hasMore) {
        listView.showFootView();
    } else {
        listView.hideFootView();
    }
}

@Override
public void onRefresh() {
    refresh();
}

public void setKeyword(String keyword) {
    // Changing the keyword starts no search; it takes effect on the next refresh or updateList
    // call.
    this.keyword = keyword;
}

}
