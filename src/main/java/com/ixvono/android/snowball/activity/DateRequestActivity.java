/*
 * Lists the people who asked to join a date and lets the owner accept or reject them. onCreate
 * takes the date from the Intent, builds the adapter over the requests list and attaches accept,
 * reject and avatar listeners that call back into acceptRequest and rejectRequest. It then starts
 * the first page load; pull-to-refresh and scrolling drive refresh and loadPage through their
 * listener objects.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.DateRequestAdapter;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.bean.DateRequest;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看活动申请者
 */
public class DateRequestActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance; another instance can overwrite it, which is why
	 * onResume puts ownDate back.
	 */
	public static DateBean date = null;

	/** The date this screen was opened for; put back into date when the screen resumes. */
	private DateBean ownDate = null;

	private DateService dateService;
	public List<DateRequest> requests = null;
	PullRefreshLayout refreshLayout;
	PowerfulListView listView;
	DateRequestAdapter adapter = null;

	private void loadRequests(long did, int page) {
		dateService.getDatesPeople(did, page, new DateRequestLoadResultListener(
				this));
	}

	/**
	 * The request's uid is converted with Long.valueOf before being sent, and the listener is
	 * given both the request and the date.
	 */
	final void acceptRequest(DateBean date, DateRequest request) {
		dateService.acceptUserForDate(date.getDid(), Long.valueOf(request.getUid()),
				new AcceptDateListener(this, request, date));
	}

	final void rejectRequest(DateBean date, DateRequest request) {
		dateService.refuseUserForDate(date.getDid(), Long.valueOf(request.getUid()),
				new RejectDateListener(this, request));
	}
	

	int startPage = 0;
	/** 当前页码 */
	int page = 1;
	/** Requests still waiting for an answer (status 1), counted as pages load. */
	int waitingNum = 0;

	final void loadPage() {
		loadRequests(date.getDid(), page);
	}

	/** 刷新申请列表 */
	final void refresh() {
		// Resets to page 1 and clears waitingNum so the count starts again from the first page.
		page = 1;
		waitingNum = 0;
		loadRequests(date.getDid(), page);
	}

	protected void initTitle() {
		showMessageRes(R.string.manage_request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_requess);

		requests = new ArrayList<DateRequest>();
		adapter = new DateRequestAdapter(this, requests);

		dateService = new DateServiceImpl(this);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
		listView = (PowerfulListView) findViewById(R.id.data_list);
		listView.setNeedShowFootView(true);
		initTitle();
		// date must be set here, before refresh() below reads date.getDid().
		date = (DateBean) getIntent().getSerializableExtra("date");
		ownDate = date;
		adapter.setOnAcceptListener(new DateRequestPrimaryListener(
				this));
		adapter.setOnRejectListener(new DateRequestSecondaryListener(
				this));
		adapter.setOnAvatarClickListener(new DateRequestAvatarClickListener(
				this));
		// 首次加载数据
		refreshLayout.setRefreshing(true);
		refresh();

		// 设置下拉刷新监听器
		refreshLayout
				.setOnRefreshListener(new DateRequestRefreshListener(
						this));
		/** 设置分页加载 */
		listView.setScrollPositionListener(new DateRequestLoadMoreListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		date = ownDate;
	}
}
