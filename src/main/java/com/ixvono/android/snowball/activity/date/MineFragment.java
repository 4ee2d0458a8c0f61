/*
 * Shows the signed-in user's own profile tab: name, avatar, follow, fan and visit counts and
 * member type, all read from the UserSettings singleton, plus rows that open related screens. Each
 * time the fragment resumes or its tab is shown again, it redraws from the stored settings and
 * then asks UserService for fresh account data. MineInfoListener saves that data to UserSettings
 * and calls refreshUserInfo again, so stored values appear at once and the server's copy replaces
 * them on arrival. Avatar changes also arrive as StringTriple events through EventBus, registered
 * in onCreate and unregistered in onDestroy.
 */
package com.ixvono.android.snowball.activity.date;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.GroupMineActivity;
import com.ixvono.android.snowball.activity.MyDateActivity;
import com.ixvono.android.snowball.activity.PostListActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.SettingsActivity;
import com.ixvono.android.snowball.activity.user.UserListActivity;
import com.ixvono.android.snowball.activity.settings.VipActivity;
import com.ixvono.android.snowball.activity.user.VisitorActivity;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.analytics.EventLogger;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.event.StringTriple;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

	/**
	 * Package-visible so MineInfoListener can stop the refreshing indicator when a request ends.
	 */
	PullRefreshLayout refreshLayout;

	private SimpleDraweeView avatarView;

	private TextView usernameView, vipTypeView, followCountView, fansCountView, visitCountView, zankCountView;

	private ImageView vipIconView;

	// 用户数据
	private UserSettings userSession;

	private View vipItem;

	private View settingsItem;

	private View contentView;

	private View dateItem;

	private View groupItem;

	private LinearLayout circleItem, followLayout, fansLayout, visitLayout;

	/**
	 * Created in initListeners. onRefresh calls it without a null check, so it must exist before
	 * onRefresh first runs.
	 */
	private UserService userService;

	/**
	 * Copies the cached account fields into the views. It returns early while detached or before
	 * initViews has set userSession. A vip value of 1 selects the member label and shows the icon;
	 * any other value shows the ordinary label and hides the icon.
	 */
	final void refreshUserInfo() {
		if (getActivity() == null || userSession == null) {
			return;
		}
		usernameView.setText(userSession.getUsername());
		followCountView.setText(userSession.getFollowNum());
		fansCountView.setText(userSession.getFansNum());
		visitCountView.setText(userSession.getVisitNum());
		// The zank_number string is formatted with the user id.
		zankCountView.setText(getString(R.string.zank_number, userSession.getUserId()));
		FrescoBuilder.getInstance().display(getActivity(), userSession.getUserAvatar(), avatarView);
		if (1 == userSession.getVip()) {
			vipTypeView.setText(R.string.vip_member);
			vipIconView.setVisibility(View.VISIBLE);
		} else {
			vipTypeView.setText(R.string.ordinary_member);
			vipIconView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mine;
	}

	/**
	 * WrongViewCast is suppressed for the casts below, which take the layout's view types for
	 * these ids as given.
	 */
	@SuppressLint("WrongViewCast")
	@Override
	public void initViews() {
		super.initViews();
		// Must be set before refreshUserInfo can draw anything, since that method skips its work
		// while this is null.
		userSession = UserSettings.getInstance();
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
		vipIconView = (ImageView) findViewById(R.id.vip_icon);
		followCountView = (TextView) findViewById(R.id.follownum);
		fansCountView = (TextView) findViewById(R.id.fansnum);
		visitCountView = (TextView) findViewById(R.id.visitnum);
		groupItem = findViewById(R.id.settings_group_mine);
		dateItem = findViewById(R.id.settings_date_li);
		vipItem = findViewById(R.id.vip_li);
		settingsItem = findViewById(R.id.setting_li);
		fansLayout = (LinearLayout) findViewById(R.id.fansnum_layout);
		followLayout = (LinearLayout) findViewById(R.id.follownum_layout);
		visitLayout = (LinearLayout) findViewById(R.id.visitnum_layout);
		circleItem = (LinearLayout) findViewById(R.id.settings_circle_li);
		vipTypeView = (TextView) findViewById(R.id.vip_type);
		contentView = findViewById(R.id.content_con);

		avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
		usernameView = (TextView) findViewById(R.id.username);
		zankCountView = (TextView) findViewById(R.id.body);

		// Refresh callbacks come back to this fragment's onRefresh.
		refreshLayout.setOnRefreshListener(this);

	}

	/**
	 * Every row shares this fragment as its click listener, and onClick tells them apart by view
	 * id.
	 */
	@Override
	public void initListeners() {
		super.initListeners();
		dateItem.setOnClickListener(this);
		groupItem.setOnClickListener(this);
		vipItem.setOnClickListener(this);
		settingsItem.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		visitLayout.setOnClickListener(this);
		circleItem.setOnClickListener(this);
		contentView.setOnClickListener(this);

		userService = new UserServiceImpl(getActivity());
		// Pull-to-refresh stays disabled; data is reloaded on resume and by onRefresh.
		refreshLayout.setPullEnabled(false);
	}

	@Override
	public void onRefresh() {
		userService.getMineInfo(new MineInfoListener(this));
	}

	@Override
	public void onClick(View view) {
		// Each case opens one screen. The profile, fans, follow and visitor screens receive the
		// current user's id as uid.
		switch (view.getId()) {
		case R.id.content_con:
			// Reads the singleton afresh here, so this local name shadows the userSession field.
			UserSettings userSession = UserSettings.getInstance();
			Intent intent;
			intent = new Intent(getActivity(), ProfileActivity.class);
			intent.putExtra("uid", userSession.getUserId());
			startActivity(intent);
			break;
		case R.id.settings_date_li:
			startActivity(new Intent(getActivity(), MyDateActivity.class));
			break;
		case R.id.settings_group_mine:
			startActivity(new Intent(getActivity(), GroupMineActivity.class));
			break;
		case R.id.vip_li:
			startActivity(new Intent(getActivity(), VipActivity.class));
			// Only the vip entry logs an analytics event.
			EventLogger.logEvent(getActivity(), "mine_vip_center");
			break;
		case R.id.setting_li:
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		case R.id.fansnum_layout:
			intent = new Intent(getActivity(), UserListActivity.class);
			intent.putExtra("uid", UserSettings.getInstance().getUserId());
			// list type: fans
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.follownum_layout:
			intent = new Intent(getActivity(), UserListActivity.class);
			intent.putExtra("uid", UserSettings.getInstance().getUserId());
			// list type: followed users
			intent.putExtra("type", 6);
			startActivity(intent);
			break;
		case R.id.visitnum_layout:
			intent = new Intent(getActivity(), VisitorActivity.class);
			intent.putExtra("uid", UserSettings.getInstance().getUserId());
			startActivity(intent);
			break;
		case R.id.settings_circle_li:
			intent = new Intent(getActivity(), PostListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check avoids a second registration, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so no events reach a destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers each posted StringTriple here; only its third value is read, as the avatar
	 * image to display.
	 */
	public void onEvent(StringTriple triple) {
		FrescoBuilder.getInstance().display(getActivity(), triple.getThird(), avatarView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws from cached settings, then asks the server for them again (onRefresh).
		refreshUserInfo();
		onRefresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The tab shown again: the same as on resume.
		if (!hidden) {
			refreshUserInfo();
			onRefresh();
		}
	}
}
