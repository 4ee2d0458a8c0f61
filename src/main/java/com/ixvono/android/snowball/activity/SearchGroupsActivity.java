/*
 * Group search screen that first shows a grid of hot tags and hides the result list. doSearch
 * switches to the list, stores the keyword, clears old rows and starts refreshSearch.
 * refreshSearch resets to page 1 and calls searchGroups, which refreshes the location and queries
 * 20 groups per page for the keyword. Pull-to-refresh also goes through refreshSearch, with this
 * activity as the listener. onCreate must run findViews, then initListeners, then loadHotTags:
 * loadHotTags uses userService created in initListeners, and doSearch uses groupAdapter created in
 * loadHotTags.
 */
package com.ixvono.android.snowball.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.GroupListAdapter;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

/**
 * “群”搜索
 */
public class SearchGroupsActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {
	
	/**
	 * Starts empty and is bound to the tag grid in initListeners; each cell is inflated from
	 * tag_item with its text placed in the date_type view.
	 */
	ArrayAdapter<String> tagAdapter;
	
	private GridView tagsGrid;//热门关键字
	
	private UserService userService;
	
	PowerfulListView groupList;//搜索结果下拉框
	
	GroupListAdapter groupAdapter;

	PullRefreshLayout refreshLayout;
	
	LinearLayout emptyLayout;
	
	ImageView noDataImage;
	
	TextView noDataLine1;
	
	TextView noDataLine2;
	
	EditText searchInput;//搜索框
	
	private View cancelOrConfirmButton;//取消/确定按钮
	
	View clearButton;//清空输入框
	
	View tagsLayout;

	private float latitude;

	private float longitude;

	/**
	 * Page number sent to searchGroup; refreshSearch sets it back to 1.
	 */
	int page = 1;
	
	/**
	 * Only doSearch changes it, so a pull-to-refresh before any search queries with an empty
	 * keyword.
	 */
	String keyword = "";//搜索框输入的字符
	/**
	 * 执行搜索
	 * @param searchKey
	 */
	final void doSearch(String searchKey) {
		groupList.setVisibility(View.VISIBLE);
		tagsLayout.setVisibility(View.GONE);
		keyword = searchKey;
		// Old results are dropped before the new request so rows from the previous keyword do not
		// stay visible while it runs.
		groupAdapter.clear();
		refreshLayout.setRefreshing(true);
		refreshSearch();
	}
	
	/**
	 * 初始化加载热门关键字
	 */
	private void loadHotTags() {
		// Sets up the empty-state placeholder with the group image and hides both text lines.
		this.noDataImage.setImageResource(R.drawable.group_none);
		this.noDataLine1.setVisibility(View.GONE);
		this.noDataLine2.setVisibility(View.GONE);
		
		// Created here rather than in findViews, so doSearch depends on loadHotTags having run.
		groupAdapter = new GroupListAdapter(this);
		
		userService.getGroupHotTags(new SearchGroupsHotTabListener(this));
		// The list stays hidden until doSearch shows it.
		groupList.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化监听
	 */
	private void initListeners(){
		// Must exist before loadHotTags and searchGroups call it.
		userService = new UserServiceImpl(this);
		/**
		 * 输入框中键盘按钮确定时事件监听
		 */
		this.searchInput.setOnEditorActionListener(new SearchGroupsEditorActionListener(this));
		
		this.searchInput.addTextChangedListener(new SearchTextWatcher3(this));
		
		//清空事件
		this.clearButton.setOnClickListener(new SearchGroupsClearClickListener(this));
		
		//点击“取消/确定”按钮事件监听
		this.cancelOrConfirmButton.setOnClickListener(new SearchGroupsBackClickListener(this));
		tagAdapter = new ArrayAdapter<String>(SearchGroupsActivity.this, R.layout.tag_item, R.id.date_type);
		this.tagsGrid.setAdapter(tagAdapter);
		//点击单个标签
		this.tagsGrid.setOnItemClickListener(new SearchGroupsSuggestClickListener(this));
	}

	final void refreshSearch() {
		page = 1;
		// Passes true as needLoadMore to the result listener for the first page.
		searchGroups(true);
	}
	
	private void loadLocation() {
		UserSettings settings = UserSettings.getInstance();
		this.latitude = settings.getLatitude();
		this.longitude = settings.getLongitude();
	}
	
	@SuppressLint("WrongViewCast")
	private void findViews() {
		this.tagsGrid = (GridView) findViewById(R.id.gridview_tags);
		this.tagsLayout = findViewById(R.id.tags_rl);
		this.noDataImage = (ImageView) findViewById(R.id.nodata_image);
		this.noDataLine1 = (TextView) findViewById(R.id.nodata_text_line1);
		this.noDataLine2 = (TextView) findViewById(R.id.nodata_text_line2);
		this.emptyLayout = (LinearLayout) findViewById(R.id.empty);
		this.groupList = (PowerfulListView) findViewById(R.id.new_group_list);
		this.refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
		// Pull-to-refresh calls onRefresh, which restarts at page 1 with the current keyword.
		this.refreshLayout.setOnRefreshListener(this);
		groupList.setNeedShowFootView(true);
		groupList.setScrollPositionListener(new SearchGroupsLoadMoreListener(this));
		groupList.setOnItemClickListener(new SearchGroupsItemClickListener(SearchGroupsActivity.this));
		this.searchInput = (EditText) findViewById(R.id.et_search);
		this.cancelOrConfirmButton = findViewById(R.id.btn_cancel_or_confirm);
		this.clearButton = findViewById(R.id.ib_clear);
		this.searchInput.setHint(R.string.hint_search_group_or_keyword);
	}

	public void searchGroups(boolean needLoadMore) {
		// Asks the application to refresh the location, then copies the coordinates stored in
		// UserSettings into the fields used by the query.
		SnowballApplication.getInstance().requestLocation();
		loadLocation();
		userService.searchGroup(keyword, latitude,
				longitude, page, 20, new SearchGroupsResultListener(this, needLoadMore));
	}
	
	/**
	 * Empty hook called in onCreate after the layout is set and before any view is looked up.
	 */
	protected void onPrepare() {
	}

	@Override
	public void onRefresh() {
		refreshSearch();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_group);
		onPrepare();
		findViews(); //查找页面元素
		initListeners();//数据相关及监听
		loadHotTags(); //初始化加载热门标签
	}
}
