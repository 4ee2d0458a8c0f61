/*
 * Shows the circles of one classification, whose id and name come from the launching intent
 * extras, with pull-to-refresh and paging. loadCircles requests the current pageIndex, and
 * showCircles replaces the list on page 1 or appends for later pages. The load-more flag is set
 * from whether a full page came back.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CircleListAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassGSONBean;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class CircleSearchQueryClassActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener{

	//系统刷新控件
	PullRefreshLayout refreshLayout;
	PowerfulListView circleList;

	//标签名称
	private String className;
	//标签信息
	private int classId;
	//分页数量
	private int pageSize = 10;
	//分页
	int pageIndex = 1;

	//适配标签下的圈子数据
	CircleListAdapter classCircleAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_query_class_activity);
		initViews();
		//取出传递过来的参数
		Bundle bundle = getIntent().getExtras();
		// Without extras, no request is made, but the spinner started in initViews keeps showing.
		if (bundle != null) {
			classId = bundle.getInt("classId");
			loadCircles();
			className = bundle.getString("className");
			showMessage(className);
		}

	}

	void showCircles(CircleSearchQueryClassGSONBean bean) {
		List<CircleItemBean> circlelist = bean.getData().getCircle();
		// The title is set again from the server's class name, replacing the one taken from the
		// extras.
		showMessage(bean.getData().getClassName());

		// Load-more stays on only for a full page. For example, 4 items with pageSize 10 turns it
		// off.
		circleList.setNeedLoadMore(circlelist.size() >= pageSize);
		if (classCircleAdapter == null) {
			classCircleAdapter = new CircleListAdapter(circlelist, this);
			circleList.setAdapter(classCircleAdapter);
		} else if (pageIndex == 1) {
			classCircleAdapter.setItems(circlelist);
			classCircleAdapter.notifyDataSetChanged();
		} else {
			classCircleAdapter.addItems(circlelist);
			classCircleAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 显示控件
	 */
	private void initViews() {
		circleList = (PowerfulListView) findViewById(R.id.lv_circle);
		circleList.setNeedShowFootView(true);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
		//圈子按钮点击事件
		circleList.setOnItemClickListener(new CircleSearchQueryItemClickListener(this));

		//加载更多
		circleList.setScrollPositionListener(new CircleSearchQueryLoadMoreListener(this));

		//刷新
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setRefreshing(true);

	}

	final void loadCircles(){
		CircleServiceImpl circleService = new CircleServiceImpl(this);
		//加载查询类别下的圈子
		circleService.queryClass(String.valueOf(UserSettings.getInstance().getUserId()),
				classId, pageIndex, pageSize, new CircleSearchQueryResultListener(this));
	}

	@Override
	public void onRefresh() {
		// A refresh resets to the first page, so showCircles replaces the list instead of
		// appending.
		pageIndex = 1;
		loadCircles();
	}
}
