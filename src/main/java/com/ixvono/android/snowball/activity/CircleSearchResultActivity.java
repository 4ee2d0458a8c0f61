/*
 * Shows keyword search results for circles and posts, started with keyword, circleId and type
 * passed as intent extras. onCreate builds the views and runs the first search. The confirm
 * button, or a pull-to-refresh, resets paging and searches again through onRefresh. Each request
 * goes through CircleServiceImpl, and the CircleSearchResultCallback built with this activity
 * receives the result. showSearchResult sets the has-more flags and footer visibility for the tab
 * the adapter shows.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CircleSearchAdapter;
import com.ixvono.android.snowball.bean.CircleSearchGSONBean;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

public class CircleSearchResultActivity extends BaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener{

	private String keyword;
	private String circleId;

	Button cancelOrConfirmButton;
	EditText searchInput;
	PowerfulListView resultList;
	PullRefreshLayout refreshLayout;
	RadioButton circleRadio;//小组
	RadioButton subjectRadio;//分贴
	private RadioGroup btnGroup;//切换按钮

	//窗口加载圈子相关数据
	CircleSearchAdapter searchAdapter;
	private final int pageSize = 10; //一次加载10条
	//分贴或是小组
	int circlePage = 1;
	int pageIndex = 1;

	long lastItemId;
	//查询数据是否加载完成
	boolean hasMoreCircles;
	boolean hasMorePosts;
	//查询参数
	int searchType;
	//搜索分页
	int searchTypeValue = 1;

	//列表项对应的存储类型如下：
	//圈子类型
	private final int typeCircle = 1;
	//分贴类型
	private final int typePost = 2;

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_cancel_or_confirm:
				// An empty input closes the screen; otherwise the typed text becomes the new
				// keyword and a full refresh runs.
				if (searchInput.getText().length() == 0) {
					finish();
				} else {
					keyword = searchInput.getText().toString();
					refreshLayout.setRefreshing(true);
					onRefresh();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_search_result);

		Bundle bundle = getIntent().getExtras();
		// The views are built only when extras exist, so an intent without extras leaves every
		// view field null.
		if (bundle != null) {
			keyword = bundle.getString("keyword");
			circleId = bundle.getString("circleId");
			// searchType defaults to 0 when the extra is missing.
			searchType = bundle.getInt("type", 0);
			initViews();
			refreshLayout.setOnRefreshListener(this);
			refreshLayout.setRefreshing(true);
			requestSearch();
		}
	}

	/*
	 * 显示内容
	 */
	void showSearchResult(CircleSearchGSONBean bean) {
		//如果dataProvider中的数据大于或等于pageSize，则显示foot view
		//show foot view if count of result is greater than or equals to pageSize.
		if (searchAdapter != null) {
			// A first page replaces both lists (CircleSearchResultCallback), so both tabs learn
			// from it whether more follow.
			if (searchTypeValue == 1) {
				hasMoreCircles = bean.getData().getCircle().size() >= pageSize;
				hasMorePosts = bean.getData().getPost().size() >= pageSize;
			}
			switch (searchAdapter.getViewType()) {
				case 12: //小组结果
					// The current tab's flag is recomputed from its own list size. For example, 12
					// posts on the post tab shows the footer, and 3 hides it.
					hasMoreCircles =bean.getData().getCircle().size() >= pageSize;

					if (hasMoreCircles) {
						resultList.showFootView();
					} else {
						hasMoreCircles = false;
						resultList.hideFootView();
					}

					break;
				case 13: //分贴结果
					hasMorePosts = bean.getData().getPost().size() >= pageSize;

					if (hasMorePosts) {
						resultList.showFootView();
					} else {
						resultList.hideFootView();
					}

					break;
				default:
					break;
			}
		}else{
			// With no adapter yet, both flags are set, and the footer follows the circle count
			// because that check runs last. For example, 10 posts and 2 circles ends with the
			// footer hidden.
			hasMorePosts = bean.getData().getPost().size() >= pageSize;

			if (hasMorePosts) {
				resultList.showFootView();
			} else {
				resultList.hideFootView();
			}

			hasMoreCircles = bean.getData().getCircle().size() >= pageSize;
			if (hasMoreCircles) {
				resultList.showFootView();
			} else {
				resultList.hideFootView();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		//取消或确定
		cancelOrConfirmButton = (Button) findViewById(R.id.btn_cancel_or_confirm);
		resultList = (PowerfulListView) findViewById(R.id.lv_circle);
		searchInput = (EditText) findViewById(R.id.et_search); //搜索内容
		resultList.setNeedShowFootView(true);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        //搜索窗口的小组与发贴切换
		circleRadio = (RadioButton) findViewById(R.id.rdb_circle);
        //发贴
		subjectRadio = (RadioButton) findViewById(R.id.rdb_subject);
		btnGroup = (RadioGroup) findViewById(R.id.rg_btns);

		//设置小组加粗显示
		circleRadio.setTypeface(Typeface.DEFAULT_BOLD);
		subjectRadio.setTypeface(Typeface.DEFAULT);

		cancelOrConfirmButton.setOnClickListener(this);

		// The watcher is attached before the input is filled from the extras, so it also receives
		// the initial keyword.
		searchInput.addTextChangedListener(new ResultSearchTextWatcher(this));
		searchInput.setText(keyword);

		btnGroup.setOnCheckedChangeListener(new CircleSearchResultTabListener(this));
		resultList.setOnItemClickListener(new CircleSearchResultItemClickListener(this));
		resultList.setScrollPositionListener(new CircleSearchResultLoadMoreListener(this));

	}

	/**
	 * 加载数据 小组或发贴
	 */
	final void requestSearch() {
		CircleServiceImpl circleService = new CircleServiceImpl(this);
		// searchTypeValue is sent in the page position, with pageSize 10.
		circleService.search(String.valueOf(UserSettings.getInstance().getUserId()),keyword, lastItemId, searchType, circleId, searchTypeValue, pageSize, new CircleSearchResultCallback(this));
	}

	@Override
	public void onRefresh() {
		// Every paging value and searchType are reset so the request starts from the first page
		// and showSearchResult updates both flags.
		searchTypeValue = 1;
		circlePage = 1;
		pageIndex = 1;
		lastItemId = 0;
		hasMorePosts = false;
		hasMoreCircles = false;
		searchType = 0;
		requestSearch();
	}
}
