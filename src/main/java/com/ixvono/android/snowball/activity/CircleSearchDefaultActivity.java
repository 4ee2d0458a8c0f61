/*
 * Runs the circle search screen, which has two modes: a default page of circles with a
 * classification list, and a keyword search result list with circle and post tabs. onCreate builds
 * the views, shows the pull-to-refresh spinner and loads the default page. startSearch and
 * showDefaultView switch between the two modes by toggling panel visibility. Paging counters,
 * has-more flags and the saved keyword are shared by startSearch, requestSearch and
 * showSearchResult. Each request goes through a new CircleServiceImpl, and its result is passed to
 * a listener object built with this activity.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CircleItemAdapter;
import com.ixvono.android.snowball.adapter.CircleSearchAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.circle.CircleSearchDefaultClassifyBean;
import com.ixvono.android.snowball.bean.CircleSearchDefaultGSONBean;
import com.ixvono.android.snowball.bean.CircleSearchGSONBean;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassGSONBean;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class CircleSearchDefaultActivity extends BaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener{

	EditText searchInput; //搜索内容控件
	ImageView clearButton; //清除内容关键词 控件
	private Button cancelOrConfirmButton; //确定或取消按钮
	PowerfulListView circleList; //默认首页的List
	ListView classifyList; //标签List View
	TextView noDataText; //无数据提示
	TextView noPostsText; //无分贴数据
	PullRefreshLayout refreshLayout; //默认首页下拉刷新
	RelativeLayout searchLayout; //搜索Layout
	TextView searchText; //搜索内容显示控件
	PullRefreshLayout searchResultRefreshLayout; //搜索结果下拉刷新
	PowerfulListView searchResultList; //搜索关键词后结果
	RadioButton circleRadio;//小组
	RadioButton subjectRadio;//分贴
	private RadioGroup btnGroup;//切换按钮

	//界面刷新数据
	CircleItemAdapter circleAdapter; //圈子默认首页数据
	CircleSearchDefaultClassifyAdapter classifyAdapter;
	CircleSearchAdapter searchAdapter; //关键词搜索结果数据

	private  List<CircleSearchDefaultClassifyBean> classifies = null;
	List<CircleItemBean> circles = null; //默认圈子
	/**
	 * Page size for every request made here, and the threshold for deciding that more results
	 * follow: a page of 10 or more means there may be another page.
	 */
	private final int pageSize = 10; //小组一次加载10条


	//分贴或是小组
	int circlePageIndex = 1;
	int postPageIndex = 2;
	int pageIndex = 1;
	long lastItemId;
	//查询数据是否加载完成
	boolean hasMoreCircles;
	boolean hasMorePosts;
	//查询关键词
	private String keyword;
	//是否正在搜索
	boolean searching;
	//搜索对应的窗口
	int searchType;
	//标签ID
	int classifyId = 0;
	//圈子类型
	private final int typeCircle = 1;
	//分贴类型
	private final int typePost = 2;
	//小组Id
	private String circleId;

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ib_clear:
				searchInput.setText("");
				break;
			case R.id.btn_cancel_or_confirm:
				// Cancel acts as "back to default" while a search panel is showing, and closes the
				// activity otherwise.
				if (searchLayout.getVisibility() == View.VISIBLE || searchResultRefreshLayout.getVisibility() == View.VISIBLE) {
					// The input is cleared before showDefaultView, which also clears keyword, so
					// the next search is not rejected as a repeat.
					searchInput.setText(null);
					//返回到默认界面
					showDefaultView();
				} else {
					finish();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_search);
		// initViews must run before refreshLayout is used here, because it assigns every view
		// field.
		initViews();
		refreshLayout.setOnRefreshListener(this);
		// The spinner is started before loadDefault so it is visible while the default page is
		// requested.
		refreshLayout.setRefreshing(true);
		loadDefault();
	}

	/**
	 * 初始化界面数据
	 * @param bean 包含界面需要的数据
	 */
	void showDefaultData(CircleSearchDefaultGSONBean bean) {
		// A null bean or null data leaves the current list and classifications untouched.
		if (bean != null && bean.getData()!=null) {
			//圈子数据
			List<CircleItemBean> circles = bean.getData().getCircle();
			//显示圈子
			if (circleAdapter == null) {
				circleAdapter = new CircleItemAdapter(circles,this);
				circleList.setAdapter(circleAdapter);
			} else {
				//刷新界面数据
				circleAdapter.setItems(circles);
				circleAdapter.notifyDataSetChanged();
			}
			classifies= bean.getData().getClassify();

			//圈子数据
			this.circles=bean.getData().getCircle();

			//param 1: 标签名称; param 2: 标签编号
			CircleSearchDefaultClassifyBean bean1= new CircleSearchDefaultClassifyBean();
			bean1.setClassName(getString(R.string.hot));
			bean1.setClassId(100);
			classifies.add(0, bean1);

			// The classification adapter and click listener are rebuilt on every load and bind to
			// the new classifies list.
			classifyAdapter = new CircleSearchDefaultClassifyAdapter(this, R.layout.tag_item,classifies);
			classifyAdapter.setSelectedPosition(0);
			classifyList.setOnItemClickListener(new SearchClassifyItemClickListener(this));
			classifyList.setAdapter(classifyAdapter);

		}
	}

	/**
	 * 根据返回的数据显示内容
	 * @param bean 搜索后返回分贴或小组
	 */
	void showSearchResult(CircleSearchGSONBean bean) {
		//如果dataProvider中的数据大于或等于pageSize，则显示foot view
		// show foot view if count of result is greater than or
		// equals to pageSize.
		if (searchAdapter != null) {
			// The has-more flags are set from full pages: for example, 10 circles gives true and
			// the footer is shown, while 7 circles gives false and a stop runnable is posted after
			// 500 ms.
			hasMoreCircles = bean.getData().getCircle().size() >= pageSize;
			hasMorePosts = bean.getData().getPost().size() >= pageSize;
			// The adapter's view type selects the tab: case 12 reads circle counts and the circle
			// empty text, and case 13 reads post counts and the post empty text.
			switch (searchAdapter.getViewType()) {
				case 12: //小组结果
					if (hasMoreCircles) {
						searchResultList.showFootView();
					} else {
						hasMoreCircles = false;
						searchResultList.postDelayed(new SearchRefreshStopRunnable(this), 500L);
					}

					noDataText.setVisibility(bean.getData().getCircle().size() == 0 ?
							View.VISIBLE : View.GONE);
					noPostsText.setVisibility(View.GONE);
					break;
				case 13: //分贴结果
					if (hasMorePosts) {
						searchResultList.showFootView();
					} else {
						searchResultList.postDelayed(new SearchRefreshStopTask(this), 500L);
					}
					noDataText.setVisibility(View.GONE);
					noPostsText.setVisibility(bean.getData().getPost().size() == 0 ?
							View.VISIBLE : View.GONE);
					break;
				default:
					break;
			}
		}else{

			// With no adapter yet, the empty text is set only for the tab that is checked.
			if (circleRadio.isChecked()) {
				noDataText.setVisibility(bean.getData().getCircle().size() == 0 ? View.VISIBLE : View.GONE);
			}
			if (subjectRadio.isChecked()) {
				noPostsText.setVisibility(bean.getData().getPost().size() == 0 ? View.VISIBLE : View.GONE);
			}

			// Both counts are checked in turn, so the footer is shown if either list is full. For
			// example, 10 posts and 3 circles shows the footer and also posts the circle stop
			// runnable.
			hasMorePosts = bean.getData().getPost().size() >= pageSize;
			if (hasMorePosts) {
				searchResultList.showFootView();
			} else {
				hasMorePosts = false;
				searchResultList.postDelayed(new SearchRefreshStopJob(this), 500L);
			}

			hasMoreCircles = bean.getData().getCircle().size() >= pageSize;
			if (hasMoreCircles) {
				searchResultList.showFootView();
			} else {
				hasMoreCircles = false;
				searchResultList.postDelayed(new SearchRefreshStopWorker(this), 500L);
			}
		}
	}

	/**
	 * 点击某个标签显示该标签下的小组
	 * @param bean2 返回标签下的小组数据
	 */
	void showClassResult(CircleSearchQueryClassGSONBean bean2) {
		// The items are always replaced, never appended, and nothing happens until the default
		// page has created the adapter.
		if (circleAdapter != null) {
			circleAdapter.setItems(bean2.getData().getCircle());
			circleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化控件数据
	 */
	private void initViews() {
		//清除按钮
		clearButton = (ImageView) findViewById(R.id.ib_clear);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noPostsText = (TextView) findViewById(R.id.tv_nodata2);
		circleList = (PowerfulListView) findViewById(R.id.lv_circle_p);
		classifyList = (ListView) findViewById(R.id.list_classify);
		searchResultList = (PowerfulListView) findViewById(R.id.lv_circle_search_result);
		cancelOrConfirmButton = (Button) findViewById(R.id.btn_cancel_or_confirm);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
		searchResultRefreshLayout = (PullRefreshLayout) findViewById(
				R.id.pull_refresh_layout_search_result);
		searchInput = (EditText) findViewById(R.id.et_search);
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		searchText = (TextView) findViewById(R.id.text_search);
		//小组
		circleRadio = (RadioButton) findViewById(R.id.rdb_circle);
		//分贴
		subjectRadio = (RadioButton) findViewById(R.id.rdb_subject);
		btnGroup = (RadioGroup) findViewById(R.id.rg_btns);
		//设置小组加粗显示
		circleRadio.setTypeface(Typeface.DEFAULT_BOLD);
		subjectRadio.setTypeface(Typeface.DEFAULT);
		//显示Foot View
		searchResultList.setNeedShowFootView(true);

		clearButton.setOnClickListener(this);
		// Listener objects get this activity so they can reach its package-private fields and
		// final methods.
		searchLayout.setOnClickListener(new SearchClearClickListener(this));

		circleList.setScrollPositionListener(new SearchLoadMoreListener(this));
		circleList.setOnItemClickListener(new SearchCircleItemClickListener(this));

		//设置搜索圈子或话题
		searchInput.setHint(R.string.hint_search_circle_or_post);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		cancelOrConfirmButton.setOnClickListener(this);

		//RadioGroup的onCheckedChangeListener 处理
		btnGroup.setOnCheckedChangeListener(new CircleSearchDefaultTabListener(this));

		searchResultList.setOnItemClickListener(new CircleSearchDefaultItemClickListener(this));
		searchResultList.setScrollPositionListener(new CircleSearchDefaultLoadMoreListener(this));
		searchResultRefreshLayout.setOnRefreshListener(new CircleSearchDefaultRefreshListener(this));

	}

	/**
	 * 启动搜索
	 */
	final void startSearch() {
		//显示Radio Group
		btnGroup.setVisibility(View.VISIBLE);
		// The search panels are shown before the duplicate check, so repeating the same keyword
		// still leaves the result view visible.
		refreshLayout.setVisibility(View.GONE);
		classifyList.setVisibility(View.GONE);
		searchResultRefreshLayout.setVisibility(View.VISIBLE);
		// Only a non-empty saved keyword equal to the current input is rejected. After
		// showDefaultView sets keyword to null, the same text can be searched again.
		if (!TextUtils.isEmpty(keyword) && keyword.equals(searchInput.getText().toString())) {
			//与当前搜索内容相同
			Toast.makeText(getApplicationContext(), R.string.circle_search_same , Toast.LENGTH_LONG).show();
			return;
		}
		// All paging state and searchType are reset so a new keyword starts from the first page.
		pageIndex = 1;
		circlePageIndex = 1;
		postPageIndex = 1;
		lastItemId = 0;
		hasMorePosts = false;
		hasMoreCircles = false;
		searchType = 0;
		//点击搜索按钮，干掉键盘
		hideKeyboard();
		// The keyword is saved before requestSearch, which sends this field rather than reading
		// the input box.
		keyword = searchInput.getText().toString();
		searchResultRefreshLayout.setRefreshing(true);
		requestSearch();
	}

	/**
	 * 搜索返回默认首页
	 */
	final void showDefaultView() {
		// The search panels are hidden and the default list, classifications and refresh layout
		// are shown again.
		searchResultRefreshLayout.setVisibility(View.GONE);
		//显示圈子默认界面
		refreshLayout.setVisibility(View.VISIBLE);
		classifyList.setVisibility(View.VISIBLE);
		btnGroup.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		searchText.setText(null);
		// Clearing keyword lets startSearch accept the same text again.
		keyword = null;
	}

	/**
	 * 加载圈子默认首页
	 */
	private void loadDefault() {
		//加载圈子 默认首页
		CircleServiceImpl circleService = new CircleServiceImpl(this);
		circleService.getSearchDefault(String.valueOf(UserSettings.getInstance().getUserId()),
				new SearchDefaultResultListener(this));
	}

	/**
	 * 根据标签加载相应的内容，如果标签id为0，则只停止刷新
	 */
	final void loadClassCircles(){
		// A classifyId of 0 means no classification has been chosen, so a pull-to-refresh only
		// stops the spinner.
		if (classifyId == 0) {
			refreshLayout.setRefreshing(false);
		}else{
			//调用方法显示标签相关的内容
			CircleServiceImpl circleService = new CircleServiceImpl(this);
			//加载查询类别下的圈子
			circleService.queryClass(String.valueOf(UserSettings.getInstance().getUserId()),
					classifyId, pageIndex, pageSize, new SearchQueryClassResultListener(this));
		}

	}

	/**
	 * 搜索发起处理
	 */
	final void requestSearch() {
		// searching is set before the request is sent, and pageIndex, not circlePageIndex or
		// postPageIndex, is passed as the page.
		searchLayout.setVisibility(View.GONE);
		searching = true;
		CircleServiceImpl circleService = new CircleServiceImpl(this);
		circleService.search(String.valueOf(UserSettings.getInstance().getUserId()),
				keyword, lastItemId, searchType, circleId, pageIndex, pageSize, new SearchResultListener(this));

	}

	private void hideKeyboard() {
		// The input's window token is used, so the keyboard is hidden for the window that holds
		// the search box.
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	@Override
	public void onRefresh() {
			// The default-page refresh always restarts at page 1 of the current classification.
			pageIndex = 1;
			loadClassCircles();
	}
}
