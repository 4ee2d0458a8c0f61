/*
 * Shows the logged-in user's profile header (name, id, follow, fan and visit counts, avatar, VIP
 * badge) and a menu of entries that each open another activity. findViews binds the views, fills
 * the header from SnowballAppSettings and then calls refresh. refresh hands a profile request to
 * userService with a ProfileCallback bound to this fragment, and applyProfile writes a loaded
 * profile into the views and stores its avatar and badge back into the settings. A broadcast
 * receiver registered in onCreate and removed in onDestroy carries avatar changes into the header,
 * and a RESULT_OK return from the account screen triggers another refresh.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.AccountDetailsActivity;
import com.ixvono.android.snowball.activity.GroupMineActivity;
import com.ixvono.android.snowball.activity.MyDateActivity;
import com.ixvono.android.snowball.activity.PhotoShowActivity;
import com.ixvono.android.snowball.activity.PostListActivity;
import com.ixvono.android.snowball.activity.SettingsActivity;
import com.ixvono.android.snowball.activity.RecentVisitorsActivity;
import com.ixvono.android.snowball.activity.settings.VipActivity;
import com.ixvono.android.snowball.activity.user.VisitorActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SettingFragment extends TPBaseFragment {
	public static final String TAG = "SettingsFragment";
	private ImageView vipIcon;
	/**
	 * Null until applyProfile receives a profile; doUpdateReceive edits this object in place and
	 * skips the update while it is null.
	 */
	private ProfileBean profile;
	private AsyncImageView avatarView;
	private TextView nameView;
	private View accountItem;
	private LinearLayout postListItem; 
	private LinearLayout accountLayout;
	private LinearLayout visitsItem;// 我去过的
	private LinearLayout visitorsItem;// 去过我的
	private LinearLayout visitorListItem; /* 谁来过 */
	private View groupItem;
	private View dateItem;
	private View photoItem;
	private View vipItem;
	private View settingsItem;
	private TextView followNumView; // 关注量
	private TextView fanNumView; // 粉丝量
	private TextView visitNumView; // 访问量
	private TextView userIdView; // 用户ID
	private TextView vipLabel; // VIP提示语文字
	RelativeLayout headerLayout;  // 头部布局
	private SnowballAppSettings settings;
	private UserService userService;
	private AccountService accountService; // 账户信息的服务
	/**
	 * Non-null exactly while registered with the activity, so enableUpdateReceiver and
	 * disableUpdateReceiver can use the null check to register at most once and unregister at most
	 * once.
	 */
	protected BroadcastReceiver updateReceiver;  //更新广播器

	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.avatar_def)
			.showImageOnFail(R.drawable.avatar_def)
			.showImageOnLoading(R.drawable.avatar_def)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.displayer(new FadeInBitmapDisplayer(0, false, false, false))
			.displayer(new RoundedBitmapDisplayer(360))
			.build();

	@Override
	public int setView() {
		return R.layout.fragment_new_person;
	}
	
	@SuppressLint("WrongViewCast")
	@Override
	public void findViews() {
		super.findViews();
		// The services and settings are created before showUserInfo runs at the end of this
		// method, because it reads settings and its refresh call needs both settings and
		// userService.
		userService = new UserServiceImpl(getActivity()); // 获取个人信息
		accountService = new AccountServiceImpl(getActivity()); //账户服务
		settings = SnowballAppSettings.getInstance(getActivity());
		vipIcon = (ImageView)findViewById(R.id.vip_icon);   //VIP 图标
		accountItem = findViewById(R.id.layout_account);    //账户信息
		followNumView = (TextView)findViewById(R.id.txt_follow_num);
		fanNumView = (TextView)findViewById(R.id.txt_fan_num);
		visitNumView = (TextView)findViewById(R.id.txt_view_num);
		groupItem = findViewById(R.id.group_item);       //我的小组
		dateItem = findViewById(R.id.date_item);       //MY DATE 
		photoItem = findViewById(R.id.photo_item);       //相册
		vipItem = findViewById(R.id.vip_item);          //Vip升级
		settingsItem = findViewById(R.id.settings_item);       //设置
		visitsItem = (LinearLayout)findViewById(R.id.visit_item);       //我去过的
		visitorsItem = (LinearLayout)findViewById(R.id.btn_visitors);  //去过我的
		visitorListItem = (LinearLayout)findViewById(R.id.btn_visitor_list); // 访问过我
		postListItem = (LinearLayout)findViewById(R.id.btn_post_list); // 帖子列表按钮
		vipLabel = (TextView)findViewById(R.id.txt_vip);
		accountLayout = (LinearLayout)findViewById(R.id.layout_account); // 账户信息按钮
		headerLayout = (RelativeLayout)findViewById(R.id.layout_mark); // 头部布局
		showUserInfo();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate, so a broadcast can arrive before findViews has bound the avatar
		// view; doUpdateReceive checks for that case.
		enableUpdateReceiver(); // 监听确认更新AvatarView的信息
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, mirroring the registration made in onCreate.
		disableUpdateReceiver();
		super.onDestroy();
	}

	/**
	 * 监听广播消息
	 */
	protected void enableUpdateReceiver() {
		// A second call while a receiver exists does nothing, so one fragment never registers
		// twice; both actions share one receiver, which is given this fragment.
		if( updateReceiver == null) {
			IntentFilter myFilter = new IntentFilter();  // 用于过滤广播接收者的对象
			myFilter.addAction("zank.action.ACTION_DATE_UPDATE");
			myFilter.addAction("zank.action.ACTION_PEOPLE_UPDATE");
			updateReceiver = new SettingUpdateReceiver(SettingFragment.this);
			getActivity().registerReceiver(updateReceiver, myFilter);
		}
	}

	public void disableUpdateReceiver() {
		if( updateReceiver != null) {
			getActivity().unregisterReceiver(updateReceiver);
		}
		// Cleared even when nothing was registered, so a repeated call does nothing and
		// enableUpdateReceiver can register afresh.
		updateReceiver = null;
	}
	
	/**
	 * 接收数据....
	 * @param intent
	 */
	protected void doUpdateReceive(Intent intent) {
		// Only the people-update action is handled; a date-update broadcast, although the filter
		// admits it, changes nothing here. Within it, only the avatar sub-action with both profile
		// and avatarView present has an effect, so a broadcast before showUserInfo and
		// applyProfile have run is dropped.
		if ("zank.action.ACTION_PEOPLE_UPDATE".equals(intent.getAction())) {
			String action = intent.getStringExtra("action");
			if( "zank.action.ACTION_PEOPLE_UPDATE_UPDATEAVATAR".equals(action)
					&& profile != null
					&& avatarView != null ) {
				// Both avatar sizes are stored on the cached profile, but only the small one is
				// shown, with the application's round image options.
				profile.setAvatar(intent.getStringExtra("avatar"));
                profile.setSmallAvatar(intent.getStringExtra("smallAvatar"));
				ImageLoader.getInstance().displayImage(profile.getSmallAvatar(), avatarView, SnowballApplication.getImageRoundOptionsInstance());
			}
		}
	}
	
	@Override
	public void initEvent() {
		super.initEvent();
		// Every entry routes to onClick, which picks the target activity by the clicked view's id.
		dateItem.setOnClickListener(this); //我的约会
		groupItem.setOnClickListener(this); //我的小组
		photoItem.setOnClickListener(this); //相册
		vipItem.setOnClickListener(this); //会员
		settingsItem.setOnClickListener(this); //设置
		visitsItem.setOnClickListener(this); //我去过的
		visitorsItem.setOnClickListener(this); //去过我的
		visitorListItem.setOnClickListener(this); /* 访问过我统计 */
		postListItem.setOnClickListener(this); // 帖子列表
		accountItem.setOnClickListener(this); /* 账户页面*/
		accountLayout.setOnClickListener(this); // 账户页面
	}
	
	
	/**
	 * 显示用户详情的基本信息
	 */
	private void showUserInfo() {
		// These views are bound here rather than in findViews, so avatarView stays null until the
		// first call to this method.
		avatarView = (AsyncImageView)findViewById(R.id.avatar_view);   //找到头像
		nameView = (TextView)findViewById(R.id.username);      //找个用户名
		userIdView = (TextView)findViewById(R.id.user_id); //找到用户ID
		// Cached values fill the header straight away; the network profile overwrites the name
		// and counts when it arrives.
		if( settings != null ) {
			nameView.setText(settings.getUserName());
			followNumView.setText(settings.getFollowNum());
			fanNumView.setText(settings.getFanwNum());
			visitNumView.setText(settings.getVisitNum());
			nameView.setText(settings.getUserName());  
			userIdView.setText("ZANK号："+ settings.getUserId());
		}
		refresh();
	}
	
	public void refresh() {
		// Precondition: findViews has already run, since settings and userService are only
		// assigned there; calling earlier fails on a null settings.
		loadProfile(settings.getUserId()); //查询获取个人信息
	}

	/**
	 * The user's avatar changed elsewhere: the profile shown here is loaded again.
	 */
	public void updateUser(com.ixvono.android.snowball.biz.dataobject.UserBean user, String action) {
		// The user and action arguments are not read; every call reloads the whole profile for the
		// stored user id.
		refresh();
	}

	@Override
	public void loadData() {
		super.loadData();
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.visit_item: // 我去过
			Intent visitsIntent = new Intent(getActivity(), VisitorActivity.class);
			visitsIntent.putExtra("uid", SnowballAppSettings.getInstance(getActivity()).getUserId());
			// Both buttons receive the logged-in user id; VisitorActivity shows its visitor lists as
			// tabs and does not read the type code (4 here, 5 for the visitors button).
			visitsIntent.putExtra("type", 4);
			startActivity(visitsIntent);
			break;
		case R.id.btn_visitors: // 去过我
			Intent visitorsIntent = new Intent(getActivity(), VisitorActivity.class);
			visitorsIntent.putExtra("uid", SnowballAppSettings.getInstance(getActivity()).getUserId());
			visitorsIntent.putExtra("type", 5);
			startActivity(visitorsIntent);
			break;
		case R.id.btn_visitor_list: /* 访问过我人的统计页 */
			Intent visitorListIntent = new Intent(getActivity(), RecentVisitorsActivity.class);
			visitorListIntent.putExtra("uid", SnowballAppSettings.getInstance(getActivity()).getUserId());
			// The statistics page receives the same user id with type 0.
			visitorListIntent.putExtra("type", 0);
			startActivity(visitorListIntent);
			break;
		case R.id.btn_post_list: // 帖子列表 
			startActivity(new Intent(getActivity(), PostListActivity.class));
			break;
		case R.id.layout_account:  // 账户资料
			// Request code 16386 is matched in onActivityResult, where a RESULT_OK return from the
			// account screen reloads the profile.
			startActivityForResult( new Intent(getActivity(), AccountDetailsActivity.class), 16386);
			break;
		case R.id.date_item: // 我的约会
			startActivity( new Intent(getActivity(), MyDateActivity.class));
			break;
		case R.id.group_item: // 我的小组
			startActivity(new Intent(getActivity(), GroupMineActivity.class));
			break;
		case R.id.photo_item:
			startActivity(new Intent(getActivity(), PhotoShowActivity.class));
			break;
		case R.id.vip_item:
			startActivity(new Intent(getActivity(), VipActivity.class));
			break;
		case R.id.settings_item: //设置
			startActivity( new Intent(getActivity(), SettingsActivity.class));
			break;
		}
	}
	
	/**
	 * 获取用户信息
	 * @param uid
	 */
	private void loadProfile(long uid) {
		// Only starts the request through userService; no view changes until applyProfile is given
		// a result.
		userService.getUserProfile(uid, new ProfileCallback(SettingFragment.this));
	}
	
	/**
	 * 套用个人资料数据
	 * @param result
	 */
	void applyProfile(ResultSupport result) {
		// profile is replaced even when no activity is attached, but views and settings are only
		// touched while an activity is attached and the result holds a profile; a null profile
		// leaves the cached header values in place.
		profile = (ProfileBean) result.getModel("profile");
		FragmentActivity activity = getActivity();
		if( activity != null && profile != null ) {
			nameView.setText(profile.getUsername());
			// The avatar URL and the VIP value are saved into SnowballAppSettings as well as
			// shown.
			SnowballAppSettings.getInstance(activity).setUserAvatar(profile.getAvatar());
			int vip = profile.getVip();
			SnowballAppSettings.getInstance(activity).setUserBadge(vip);
			followNumView.setText(profile.getFollowNum());
			fanNumView.setText(profile.getFanNum());
			visitNumView.setText(profile.getVisitNum());
			ImageLoader.getInstance().displayImage(profile.getAvatar(), avatarView, SnowballApplication.getImageRoundOptionsInstance(), new AvatarLoadListener(SettingFragment.this));
			// 判断是VIP还是普通用户显示操作
			if (1 == profile.getVip()) {
				vipLabel.setText(R.string.vip_label);
				vipIcon.setVisibility(View.VISIBLE);  // 显示VIP图标
			} else {
				vipLabel.setText(R.string.user_label);
				vipIcon.setVisibility(View.GONE); // 非VIP的话，直接隐藏掉图标。
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("resultCode",resultCode + " requestCode " + requestCode);
		// Both the request code and RESULT_OK must match; a cancelled account screen or any other
		// request leaves the header as it was.
		if (requestCode == 16386
				&& resultCode == Activity.RESULT_OK) {
			refresh();
		}
	}
}
