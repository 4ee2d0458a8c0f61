/*
 * Hosts the four-tab home screen: a ViewPager of date, people, message and settings fragments, a
 * tab bar with a sliding indicator, and a pop-up grid menu. onCreate restores the selected tab,
 * registers the session user with ActivityRegistry and ContactManager, starts the push SDK, wires
 * the pager, schedules an upgrade check and starts a background sync thread. Push and app
 * broadcasts, activity results and notification intents are routed to fragments looked up by tab
 * index in fragmentMap, which is filled only through registerFragment. currentTab is shared by
 * pager callbacks, saved state and selectTab, which keeps buttons, indicator and fragment
 * selection in step.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.benben.activity.ActivityHelper;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.zank.lib.util.Logger;
import com.baidu.xf.android.widget.upgrade.UpgradeAgent;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SessionManager;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.HomePagerAdapter;
import com.ixvono.android.snowball.adapter.MenuGridAdapter;
import com.ixvono.android.snowball.activity.fragment.BaseFragment;
import com.ixvono.android.snowball.activity.fragment.DateFragment;
import com.ixvono.android.snowball.activity.fragment.MessageFragment;
import com.ixvono.android.snowball.activity.fragment.NearByFragment;
import com.ixvono.android.snowball.activity.fragment.SettingFragment;
import com.ixvono.android.snowball.manager.ActivityRegistry;
import com.ixvono.android.snowball.manager.ContactManager;
import com.ixvono.android.snowball.biz.dataobject.DateBean;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.PushMessageBean;
import com.ixvono.android.snowball.biz.dataobject.TalkBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.biz.dto.DateFilterDTO;
import com.ixvono.android.snowball.utils.ViewUtils;
import com.igexin.slavesdk.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends SnowballFragmentActivity
{
	public static final String TAG = HomeActivity.class.getSimpleName();
	
	//tabbar
	protected int currentTab = 0;		
	protected ImageButton homeTabButton;
	protected ImageButton peopleTabButton;
	protected ImageButton messageTabButton;
	protected TextView unreadBadge;
	protected ImageButton settingsTabButton;
    
    protected ImageButton menuButton;
    protected View tabIndicatorStart;
    protected View tabIndicator;
    protected RelativeLayout menuOverlay;
	protected GridView menuGrid;
	protected LinearLayout menuPanel;
	HomePagerAdapter pagerAdapter;
	ViewPager viewPager;
	/**
	 * End point of the last indicator move, as returned by ViewUtils.getViewPosition; element 0
	 * becomes the next animation's start x, so the first move slides from x 0.
	 */
	private int[] indicatorPosition = new int[] {0, 0};
	/**
	 * True while the pop-up menu is open or opening; toggleMenu flips it and chooses the open or
	 * close animations from it.
	 */
	boolean menuOpen;
	private UpgradeAgent upgradeChecker;
	
	//msg count
	private int unreadCount = 0;

    /**
     * Parallel to titleList: index i of each list is pager page i and tab i, so the add order in
     * onCreate must match the 0 to 3 cases in selectTab.
     */
    List fragmentList = new ArrayList();
    List titleList = new ArrayList();
    /**
     * Raw map from boxed tab index to the fragment registered for it; get(2) boxes to Integer 2
     * and matches keys stored by registerFragment, and a lookup returns null until that page has
     * registered, which is why every caller null-checks.
     */
    Map fragmentMap = new HashMap();
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		// Saved state wins over the launching intent, so after recreation the tab stored by
		// onSaveInstanceState under "which" is shown; both paths fall back to the current value,
		// 0.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("which", 0);
		} else {
			currentTab = getIntent().getIntExtra("which", currentTab);
		}
		
		initViews();
		
        // Undone in onDestroy with the same session user id.
        long userId = SessionManager.getInstance(getApplicationContext()).getUserId();
        ActivityRegistry.getInstance().register(userId);
        ContactManager.getInstance().load(userId);
		
		Log.d(TAG, "initializing gexin sdk...");
		Context context = getApplicationContext();
		
		// Starts the push SDK's MessageManager with the application context and turns its logging
		// off.
		MessageManager.getInstance().initialize(context);
		MessageManager.getInstance().setLogEnable(context, false);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		fragmentList.add(new DateFragment());
		fragmentList.add(new NearByFragment());
		fragmentList.add(new MessageFragment());
		fragmentList.add(new SettingFragment());
		
		titleList.add("date");
		titleList.add("people");
		titleList.add("message");
		titleList.add("settings");
		
		// The adapter receives both lists, so pages follow their order; setCurrentItem then shows
		// the restored tab.
		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentTab);
		// With four pages, a limit of 3 keeps all other pages alive beside the current one, so
		// swiping does not tear down any tab's fragment.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Swipes and setCurrentItem calls that change the page both end here, so the tab
				// bar follows the pager.
				selectTab(index);
				
			}
        	
        });
		
		registerPushReceiver();
		registerAppReceiver();
        
        // Waits 2000 ms on the main thread's looper, then runs a non-silent upgrade check outside
        // onCreate.
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				checkUpgrade(false);
			}
		}, 2000);
        
        startSyncThread();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Read back in onCreate under the same "which" key.
		outState.putInt("which", currentTab);
		super.onSaveInstanceState(outState);
	}
	
	public ActivityHelper getBenbenActivity() {
		return activityHelper;
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Replaces the stored intent so later getIntent calls see this one instead of the
		// launching intent.
		setIntent(intent);
		
		handleNotificationIntent(intent);
	}
    
    private void handleNotificationIntent(Intent intent)
    {
    	// A message-arrival notification also refreshes the message tab (index 2); both branches
    	// then switch to the tab in the "which" extra, keeping currentTab when the extra is
    	// absent.
    	if ("zank.baidu.push.action.MESSAGE_ARRIVE_NOTIFICATION".equals(intent.getAction())) {
    		MessageFragment fragment = (MessageFragment) fragmentMap.get(2);
    		if(fragment != null)
    			fragment.refresh();
    		
    		viewPager.setCurrentItem(intent.getIntExtra("which", currentTab));
    		return;
    	} else {
    		Logger.info("Activity normally start!");
			Logger.debug("currentTab:" + currentTab);
			viewPager.setCurrentItem(intent.getIntExtra("which", currentTab));
			return;
    	}
    }
    
    public int getUnreadCount()
	{
		return unreadCount;
	}
    
	public void setUnreadCount(int unreadCount)
	{
		this.unreadCount = unreadCount;
		updateUnreadBadge();
	}
	
	/**
	 * Example: 0 or a negative count hides the badge, 42 shows "42", and 150 shows "N" because any
	 * count above 99 is replaced by that marker.
	 */
	private void updateUnreadBadge() {		
		if (unreadCount <= 0) {
			unreadBadge.setVisibility(View.GONE);
			unreadBadge.setText("");
		} else if (unreadCount <= 99) {
			unreadBadge.setVisibility(View.VISIBLE);
			unreadBadge.setText(String.valueOf(unreadCount));
		} else {
			unreadBadge.setVisibility(View.VISIBLE);
			unreadBadge.setText("N");
		}
	}

	@Override
	protected void onPushBroadcast(Intent intent) {
		String action = intent.getAction();
        
        if ("zank.baidu.push.action.MESSAGE_ARRIVE".equals(action)) {
        	
        	// Only messages whose "where" extra is "others" are added to the message list and
        	// raise the badge; every arriving message is still handed to PushMessageRunnable on a
        	// new thread.
        	String where = intent.getStringExtra("where");
        	PushMessageBean pushMessage = intent.getParcelableExtra("pushmessage");
    		MessageBean message = new MessageBean(pushMessage, HomeActivity.this);
        	
        	if("others".equals(where)) {
	    		MessageFragment fragment = (MessageFragment) fragmentMap.get(2);
	    		if(fragment != null)
	    			fragment.addMessage(message);
	    		
	    		// Increments the field, then passes it to setUnreadCount so the badge is redrawn;
	    		// for example 5 becomes 6 and the badge shows "6".
	    		unreadCount++;
	    		setUnreadCount(unreadCount);
        	}
        	
        	new Thread(new PushMessageRunnable(this, message, pushMessage)).start();
        }
		
		if ("zank.baidu.push.action.MESSAGE_IS_READ".equals(action)) {
			TalkBean talk = intent.getParcelableExtra("talk");
			// When updateUnreadNumOnly is true the talk is not marked read in the message list.
			boolean updateUnreadNumOnly = intent.getBooleanExtra("updateUnreadNumOnly", false);
			
	    	MessageFragment fragment = (MessageFragment) fragmentMap.get(2);

			if(!updateUnreadNumOnly && fragment != null)
				fragment.markTalkRead(talk);
		}
	}
	
	@Override
	protected void onAppBroadcast(Intent intent) {
		String action = intent.getAction();
		Logger.debug("hahah:" + action);
        
		// Each action is tested in its own if, so an intent runs only its matching block; date
		// updates go to the tab 0 fragment with the sub-action from the "action" extra.
		if("zank.action.ACTION_DATE_UPDATE".equals(action)) {
			DateBean date = intent.getParcelableExtra("date");
			String dataAction = intent.getStringExtra("action");
			
			DateFragment fragment = (DateFragment) fragmentMap.get(0);
			if(fragment != null) {
				fragment.updateDate(date, dataAction);
			}
		}
		
		if("zank.action.ACTION_MESSAGE_UPDATE".equals(action)) {

		}
		
		if("zank.action.ACTION_PEOPLE_UPDATE".equals(action)) {
			String dataAction = intent.getStringExtra("action");
			
			// An avatar change is passed to the date, people and settings fragments (indices 0, 1
			// and 3), each skipped if not registered.
			if("zank.action.ACTION_PEOPLE_UPDATE_UPDATEAVATAR".equals(dataAction)) {
				UserBean user = intent.getParcelableExtra("user");
				
				DateFragment fragment1 = (DateFragment) fragmentMap.get(0);
				if(fragment1 != null)
					fragment1.updateUser(user, dataAction);
				
				NearByFragment fragment2 = (NearByFragment) fragmentMap.get(1);
				if(fragment2 != null)
					fragment2.updateUser(user, dataAction);
				
				SettingFragment fragment3 = (SettingFragment) fragmentMap.get(3);
				if(fragment3 != null)
					fragment3.updateUser(user, dataAction);
			}
		}
		
		if("zank.action.ACTION_SETTINGS_UPDATE".equals(action)) {
			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		
		// Request code 8 reloads the people tab; 9 reads a DateFilterDTO from the "dateFilter"
		// extra and applies it to the date tab; other codes and non-OK results are ignored.
		if (resultCode == RESULT_OK && requestCode == 8) {
			NearByFragment fragment = (NearByFragment) fragmentMap.get(1);
			if(fragment != null)
				fragment.reload(true);
		} else if(resultCode == RESULT_OK && requestCode == 9) {
			DateFilterDTO dateFilter = data.getParcelableExtra("dateFilter");

			DateFragment fragment = (DateFragment) fragmentMap.get(0);
			if(fragment != null)
				fragment.applyFilter(dateFilter, true);
		}
	}

    protected void initViews()
    {
        homeTabButton = (ImageButton) findViewById(R.id.home_tab_btn);
		peopleTabButton = (ImageButton) findViewById(R.id.people_tab_btn);
		messageTabButton = (ImageButton) findViewById(R.id.message_tab_btn);
		unreadBadge = (TextView) findViewById(R.id.unread_badge);
		// Stays hidden until setUnreadCount calls updateUnreadBadge.
		unreadBadge.setVisibility(View.INVISIBLE);
		settingsTabButton = (ImageButton) findViewById(R.id.settings_tab_btn);
	    tabIndicatorStart = findViewById(R.id.tab_indicator_start);
	    menuButton = (ImageButton) findViewById(R.id.menu_btn);
	    menuGrid = (GridView) findViewById(R.id.menu_grid);
	    MenuGridAdapter menuAdapter = new MenuGridAdapter(this, R.layout.item_menu);
	    menuGrid.setAdapter(menuAdapter);
	    // Fills the menu grid with the nine integers 0 to 8 as its items.
	    for (int i = 0; i < 9; ++i) {
	    	menuAdapter.add(i);
	    }
	    menuGrid.setOnItemClickListener(new MenuItemClickListener(this));
	    menuOverlay = (RelativeLayout) findViewById(R.id.menu_overlay);
	    menuOverlay.setOnTouchListener(new MenuOverlayTouchListener(this));
	    menuPanel = (LinearLayout) findViewById(R.id.menu_panel);
	    
	    this.tabIndicator = findViewById(R.id.tab_indicator);
	    menuButton.setOnClickListener(new MenuButtonClickListener(this));
	    homeTabButton.setOnClickListener(new HomeTabClickListener(this));
	    peopleTabButton.setOnClickListener(new PeopleTabClickListener(this));
	    messageTabButton.setOnClickListener(new MessageTabClickListener(this));
		settingsTabButton.setOnClickListener(new SettingsTabClickListener(this));
    }
    
    /**
     * Lets onWindowFocusChanged call selectTab only the first time the window gains focus.
     */
    private boolean focusHandled = false;
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first selectTab waits until here because moveTabIndicator reads destView.getWidth(),
		// which is 0 before the views are laid out; later focus changes do nothing.
		if (!focusHandled && hasFocus) {
			focusHandled = true;
			selectTab(currentTab);
		}
	}

	/**
	 * Marks only the button for tab as selected, slides the indicator under it and calls
	 * onSelected on that tab's registered fragment; an index outside 0 to 3 changes no view but is
	 * still stored in currentTab.
	 */
	private void selectTab(int tab) {
		switch (tab) {
		case 0:
			homeTabButton.setSelected(true);
			peopleTabButton.setSelected(false);
			messageTabButton.setSelected(false);
			settingsTabButton.setSelected(false);
			moveTabIndicator(homeTabButton);
			
			BaseFragment fragment = (BaseFragment) fragmentMap.get(0);
			if(fragment != null)
				fragment.onSelected();
			break;

		case 1:
			homeTabButton.setSelected(false);
			peopleTabButton.setSelected(true);
			messageTabButton.setSelected(false);
			settingsTabButton.setSelected(false);
			moveTabIndicator(peopleTabButton);
			
			BaseFragment fragment2 = (BaseFragment) fragmentMap.get(1);
			if(fragment2 != null)
				fragment2.onSelected();
			break;
			
		case 2:
			homeTabButton.setSelected(false);
			peopleTabButton.setSelected(false);
			messageTabButton.setSelected(true);
			settingsTabButton.setSelected(false);
			moveTabIndicator(messageTabButton);
			
			BaseFragment fragment3 = (BaseFragment) fragmentMap.get(2);
			if(fragment3 != null)
				fragment3.onSelected();
			break;
			
		case 3:
			homeTabButton.setSelected(false);
			peopleTabButton.setSelected(false);
			messageTabButton.setSelected(false);
			settingsTabButton.setSelected(true);
			moveTabIndicator(settingsTabButton);
			
			BaseFragment fragment4 = (BaseFragment) fragmentMap.get(3);
			if(fragment4 != null)
				fragment4.onSelected();
			break;

		default:
			break;
		}
		currentTab = tab;
	}
	
	public int getCurrentTab() {
		return this.currentTab;
	}
	
	private void moveTabIndicator(View destView) {
		// The previous end point becomes this start, and the new view's position is kept for the
		// next call; moving from a button at x 0 to one at x 180 animates 0 to 180 px, relative to
		// tabIndicator's layout position.
		int[] toPosition = indicatorPosition;
		indicatorPosition = ViewUtils.getViewPosition(destView);
		int width = destView.getWidth();
		Animation anim = new TranslateAnimation(
				toPosition[0],
				indicatorPosition[0],
				0.f,
				0.f);
		anim.setDuration(200);
		// Fill-after holds the indicator at the end point after the 200 ms slide; the listener is
		// given the destination width.
		anim.setFillAfter(true);
		anim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		anim.setAnimationListener(new TabIndicatorAnimationListener(this, width));
		tabIndicator.startAnimation(anim);
	}
	
	/**
	 * Each call flips menuOpen: opening rotates the menu button from 0 to 45 degrees about its
	 * centre and slides menuPanel up from one panel height below; closing runs both in reverse.
	 * The overlay is made visible before opening so the panel is seen as it slides in.
	 */
	final void toggleMenu() {
		Animation anim1;
		Animation anim2;
		if (menuOpen) {
			anim1 = new RotateAnimation(45.f, 0.f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim2 = new TranslateAnimation(
					Animation.ABSOLUTE, 0.f,
					Animation.ABSOLUTE, 0.f,
					Animation.RELATIVE_TO_SELF, 0.f,
					Animation.RELATIVE_TO_SELF, 1.f);
			menuOpen = false;
		} else {
			menuOverlay.setVisibility(View.VISIBLE);
			anim1 = new RotateAnimation(0.f, 45.f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim2 = new TranslateAnimation(
					Animation.ABSOLUTE, 0.f,
					Animation.ABSOLUTE, 0.f,
					Animation.RELATIVE_TO_SELF, 1.f,
					Animation.RELATIVE_TO_SELF, 0.f);
			menuOpen = true;
		}
		// Both animations use 200 ms and fill-after, so the button stays rotated and the panel
		// stays at its end point; MenuAnimationListener is attached to the panel animation only.
		anim1.setDuration(200);
		anim1.setFillAfter(true);
		anim1.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		menuButton.startAnimation(anim1);
		
		anim2.setDuration(200);
		anim2.setFillAfter(true);
		anim2.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		anim2.setAnimationListener(new MenuAnimationListener(this));
		menuPanel.startAnimation(anim2);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back does not finish this activity: it marks the session as not in the foreground and
		// opens the home screen, leaving this activity in its task.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SessionManager.getInstance(this).setForeground(false);
			
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            
            return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void checkUpgrade(boolean slient)
	{
		// The UpgradeAgent is created on first use and reused; checkUpdate receives the negation
		// of slient, so checkUpgrade(false) passes true.
		if (this.upgradeChecker == null) {
			this.upgradeChecker = new UpgradeAgent(this, "ixvono-zank-release");
		}
		upgradeChecker.checkUpdate(ApiUtils.buildUrl("api.v1.common.getVersion"), !slient);
	}
	
	private void startSyncThread() {
		SnowballApplication app = (SnowballApplication) getApplication();
		final long userId = SessionManager.getInstance(this).getUserId();
		
		// The thread id is stored in the application and flagged running before start(), so both
		// are set before the runnable begins.
		Thread syncThread = new Thread(new SyncRunnable(this, userId, app));
        long syncThreadId = syncThread.getId();
        app.setSyncThreadId(syncThreadId);
        app.setThreadRunning(syncThreadId, true);
        syncThread.start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		long userId = SessionManager.getInstance(getApplicationContext()).getUserId();
		// Undoes the onCreate registration for the current session user id.
		ActivityRegistry.getInstance().unregister(userId);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	/**
	 * Keys are autoboxed ints; registering an index again replaces the earlier fragment, and
	 * unregisterFragment removes it so later lookups return null.
	 */
	public void registerFragment(int index, Fragment fragment) {
		fragmentMap.put(index, fragment);
	}
	
	public void unregisterFragment(int index) {
		fragmentMap.remove(index);
	}
}
