/*
 * Shows a grid of a user's recent visitors, loaded in pages of 60 with pull-to-refresh. The user
 * id comes from the "uid" extra and defaults to the logged-in user. onCreate builds the handler,
 * title bar and grid in order, and bindViews ends by loading the first page.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SessionManager;
import com.ixvono.android.snowball.adapter.VisitorAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import lib.ui.titlebar.widget.TitleBar;
import lib.ui.titlebar.widget.TitleBarItemParams;

public class RecentVisitorsActivity extends SnowballActivity {
	public static final String TAG = RecentVisitorsActivity.class.getSimpleName();
	static final int PAGE_SIZE = 60;

	protected TitleBar titleBar;
	PullToRefreshGridView pullGrid;
	VisitorAdapter visitorAdapter;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	long userId;
	private GridView grid;
	private Handler handler;

	boolean hasMore = true;
	boolean loading;
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recent_visitors);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_relative);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_relative);
		// The loading view is shown until the first page task reports back.
		loadingLayout.setVisibility(View.VISIBLE);

		Intent intent = getIntent();

		userId = intent.getLongExtra("uid", SessionManager.getInstance(this).getUserId());

		// initializes handler
		handler = new VisitorHandler(this);

		// builds ui
		setupTitleBar();
		bindViews();
	}

	protected void setupTitleBar() {
		Resources res = getResources();

		titleBar = new TitleBar(this,
				(LinearLayout) findViewById(R.id.layout_titlebar));
		titleBar.setTitle(res.getString(R.string.text_recent_visitors));

		// Set back bar
		TitleBarItemParams params = new TitleBarItemParams();
		params.setMargins(28, 0, 0, 0);
		params.setImageResource(R.drawable.bt_titlebar_back);
		titleBar.addButton("back", 0, params).setOnClickListener(new VisitorBackListener(
				this));
	}

	/**
	 * Restarts paging: clears the adapter, resets to page 1, hides the empty view, then requests
	 * page 1 with PAGE_SIZE 60. The true flag is passed to the task as the first-page marker.
	 */
	final void loadFirstPage() {
		visitorAdapter.clear();
		page = 1;
		emptyLayout.setVisibility(View.GONE);
		new LoadVisitorsTask(this, true).execute(userId, page,
				PAGE_SIZE);
	}

	private void bindViews() {
		pullGrid = (PullToRefreshGridView) findViewById(R.id.pgv_visitors);
		grid = pullGrid.getRefreshableView();
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		pullGrid.setOnRefreshListener(new VisitorRefreshListener(this));
		pullGrid.setOnItemClickListener(new VisitorClickListener(this));

		visitorAdapter = new VisitorAdapter(this, R.layout.recent_visitors_list_item,
				handler);
		grid.setAdapter(visitorAdapter);

		loadFirstPage();
	}
}
