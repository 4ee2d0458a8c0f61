/*
 * Shows two pull-to-refresh lists of dates behind header tabs, "you" at index 0 and "about" at
 * index 1, each with its own adapter bound to youDates or aboutDates. onCreate creates the
 * services and the two-slot arrays. initViews then fills the lists and adapters, which
 * initListeners needs before it attaches listeners and loads the first page of the current tab;
 * initTabs runs last to wire the tab buttons and the back button. updatelist is the single loading
 * path: it reads currentTab, shows that tab's list, picks a paging cursor and sends the query
 * whose callback receives the page.
 */
package com.ixvono.android.snowball.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.MarkActivityAdapter;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.biz.service.MatchService;
import com.ixvono.android.snowball.biz.service.UserVipService;
import com.ixvono.android.snowball.biz.service.impl.MatchServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserVipServiceImpl;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 邀约界面
 *
 */
public class DateListActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Indexes into listViews, adapters and tabLoaded, and the values currentTab takes; updatelist
	 * and switchTab switch on them.
	 */
	public static final int YOU = 0;
	public static final int ABOUT = 1;

	private UserVipService vipService;
	SnowballAppSettings settings;
	MatchService matchService;
	
	private TextView titleText; // 标题
	private TextView subtitleText; // 子标题
	LinearLayout emptyLayout; // 空布局
	private Button actionButton; // 空布局上面的按钮
	ImageView emptyImage;// 空布局图片
	
	// header tabs
	View youTabIndicator;
	View aboutTabIndicator;

	PullToRefreshListView[] listViews;
	/**
	 * One flag per tab, both set true in onCreate; switchTab reloads a tab on entry only while
	 * both its flag and its autoRefresh flag are true.
	 */
	private boolean[] tabLoaded;

	/**
	 * When false, switching to that tab only shows its list and keeps the loaded rows without
	 * sending a new query.
	 */
	private boolean autoRefreshYou;
	private boolean autoRefreshAbout;

	/**
	 * Rows requested per query, used by both queryMatch and queryRequest.
	 */
	private int pageSize = 20;
	/**
	 * Paging cursors: the unit id of the last row already shown is passed to the query, and 0 asks
	 * for the first page.
	 */
	long lastYouUnitId = 0;
	long lastAboutUnitId = 0;
	/**
	 * Starts at YOU, so the first load in initListeners fills the "you" list.
	 */
	int currentTab = 0;
	int initialTab = 1;
	MarkActivityAdapter[] adapters = null; 
	List<Date> youDates = new ArrayList<Date>();
	List<Date> aboutDates = new ArrayList<Date>();
	RelativeLayout noDataLayout = null;
	
	String status = "0";//0是遇，1关于
	
	private Button youTabButton;
	private Button aboutTabButton;
	private ImageButton backButton;
	
	// 数据的处理
	Handler handler = new DateListHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_date_list);
		
		matchService = new MatchServiceImpl(this);
		vipService = new UserVipServiceImpl(this);
		settings = SnowballAppSettings.getInstance(getApplicationContext());
		autoRefreshYou = true;
		autoRefreshAbout = true;
		// Both flags start true, so a tab switch reloads the tab it opens.
		tabLoaded = new boolean[2];
		tabLoaded[0] = tabLoaded[1] = true;
		
		listViews = new PullToRefreshListView[2];
		adapters = new MarkActivityAdapter[2];
		
		// initViews must run first, because the later steps use listViews, adapters, actionButton
		// and noDataLayout, which are assigned only there.
		initViews();
		
		initListeners();
		
		initScrollListeners();
		
		// Tab buttons are wired last; the first load in initListeners does not use them.
		initTabs();
	}

	private void initViews() {
		// Head
		titleText = (TextView) findViewById(R.id.title);
		subtitleText = (TextView) findViewById(R.id.subtitle);
		
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		actionButton = (Button) findViewById(R.id.action_button);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);

		listViews[0] = (PullToRefreshListView) findViewById(R.id.date_list_listview_you);
		listViews[1] = (PullToRefreshListView) findViewById(R.id.date_list_listview_about);
		
		adapters[0]  = new MarkActivityAdapter(this, youDates);
		listViews[0].setAdapter(adapters[0]);
		adapters[1]  = new MarkActivityAdapter(this, aboutDates);
		listViews[1].setAdapter(adapters[1]);
		
		if(emptyLayout!=null){
			emptyLayout.setVisibility(View.GONE);
		}
		
	}

	private void initTabs() {
		
		backButton   = (ImageButton) findViewById(R.id.header_left);
		youTabButton = (Button) findViewById(R.id.people_near_tab_nearby);
        aboutTabButton = (Button) findViewById(R.id.people_near_tab_last_account);
        
		youTabIndicator = findViewById(R.id.indicator_nearby);
		aboutTabIndicator = findViewById(R.id.indicator_last_account);
		
		youTabButton.setOnClickListener(this);
		aboutTabButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		youTabIndicator.setVisibility(View.VISIBLE);
		aboutTabIndicator.setVisibility(View.INVISIBLE);
	}


	// 事件监听
	private void initListeners() {
		// 动态刷新监听器
		DateListRefreshListener refreshLister = new DateListRefreshListener(this);
		// One listener instance serves both lists.
		listViews[0].setOnRefreshListener(refreshLister);
		listViews[1].setOnRefreshListener(refreshLister);

		// init the list here: setRefreshing only shows the header, a pull alone calls the listener
		listViews[currentTab].setRefreshing();
		// Loads the first page of currentTab, which is YOU at this point, with the cursor reset to
		// 0.
		updatelist(false);

		DateListContentClickListener contentClickLister = new DateListContentClickListener(this);
		DateListChatClickListener chatClickLister = new DateListChatClickListener(this);
		DateListLongClickListener longClickLister = new DateListLongClickListener(this);
		
		// Both adapters share the same three listener instances.
		adapters[YOU].setOnClickLongListener(longClickLister);
		adapters[YOU].setOnClickChatListener(chatClickLister);
		adapters[YOU].setOnClickContentListener(contentClickLister);
		
		adapters[ABOUT].setOnClickContentListener(contentClickLister);
		adapters[ABOUT].setOnClickChatListener(chatClickLister);
		adapters[ABOUT].setOnClickLongListener(longClickLister);
	}

	// 长按对话框
	public void createDialog(Date dateBean) {
		
		// Single menu item, the cancel-date string; its click goes to DateListDialogClickListener
		// together with dateBean.
		String[] items = new String[]{this.getResources().getString(R.string.date_cancel)};
		
		AlertDialog dialog = new AlertDialog.Builder(DateListActivity.this).setTitle(dateBean.getUsername())
				.setItems(items, new DateListDialogClickListener(this, dateBean)).show();
		
	}
	
	private void initScrollListeners() {
		// Pauses image loading while the list scrolls or flings, following the app-wide flags in
		// SnowballApplication.
		listViews[0].setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				SnowballApplication.pauseOnScroll, SnowballApplication.pauseOnFling));
		listViews[1].setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				SnowballApplication.pauseOnScroll, SnowballApplication.pauseOnFling));
		// actionButton comes from initViews, which must already have run.
		actionButton.setOnClickListener(new DateListActionClickListener(this));
	}
	
	public void updatelist(boolean fromRefresh) {

		// Each branch shows only its own list and hides the empty and no-data layouts, then sets
		// the tab's cursor. A non-refresh call restarts at 0. A refresh call takes the unit id of
		// the last row: a last row with unitId 57 sends 57, an empty list sends 0, and a null last
		// row keeps the previous cursor.
		switch (currentTab) {// 遇的刷新
		case YOU:
			listViews[0].setVisibility(View.VISIBLE);
			listViews[1].setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
			if (!fromRefresh) {
				lastYouUnitId = 0;
			} else {
				if (youDates.size() == 0) {
					lastYouUnitId = 0;
				} else if (youDates.get(youDates.size() - 1) != null) {
					lastYouUnitId = youDates.get(youDates.size() - 1).getUnitId();
				}
			}
			// The page arrives asynchronously in MatchQueryCallback; latitude and longitude come
			// from the stored settings.
			matchService.queryMatch(settings.getUserId(), pageSize, lastYouUnitId, settings.getLatitude(), settings.getLongitude(),
					new MatchQueryCallback(this));
			break;
		case ABOUT:
			noDataLayout.setVisibility(View.GONE);
			listViews[0].setVisibility(View.GONE);
			listViews[1].setVisibility(View.VISIBLE);
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
			if (!fromRefresh) {
				lastAboutUnitId = 0;
			} else {
				if (aboutDates.size() == 0) {
					lastAboutUnitId = 0;
				} else if (aboutDates.get(aboutDates.size() - 1) != null) {
					lastAboutUnitId = aboutDates.get(aboutDates.size() - 1).getUnitId();
				}
			}
			
			// The "about" tab uses queryRequest with the same arguments, and RequestQueryCallback
			// handles the answer.
			matchService.queryRequest(settings.getUserId(), pageSize, lastAboutUnitId, settings.getLatitude(), settings.getLongitude(),
					new RequestQueryCallback(this));
			break;
		}

	}
	// vip检查
	public void getVIPInfo() {
		// VipInfoCallback handles the answer.
		vipService.getVIPInfo(new VipInfoCallback(this));
	}
	
	private void switchTab(int index) {
		// Set before anything else, because updatelist reads currentTab to decide which query to
		// send.
		currentTab = index;
		if(currentTab==YOU){
			listViews[0].setVisibility(View.VISIBLE);
			listViews[1].setVisibility(View.GONE);
			if(tabLoaded[currentTab] && autoRefreshYou){
				listViews[currentTab].setRefreshing();
				updatelist(false);
			}				
		}else if(currentTab==ABOUT){
			listViews[1].setVisibility(View.VISIBLE);
			listViews[0].setVisibility(View.GONE);
			if(tabLoaded[currentTab] && autoRefreshAbout){
				listViews[currentTab].setRefreshing();
				updatelist(false);
			}				
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			// The back button closes the screen.
			finish();
			break;
		// Each tab click moves the indicator under the chosen tab before switching.
		case R.id.people_near_tab_nearby:
			youTabIndicator.setVisibility(View.VISIBLE);
            aboutTabIndicator.setVisibility(View.INVISIBLE);
            noDataLayout.setVisibility(View.GONE);
			switchTab(YOU);
			if(emptyLayout != null){
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.people_near_tab_last_account:
			youTabIndicator.setVisibility(View.INVISIBLE);
            aboutTabIndicator.setVisibility(View.VISIBLE);
			switchTab(ABOUT);
			if(emptyLayout != null){
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	
	
}
