/*
 * Shows people near the stored location as a list or a grid, with an optional banner header,
 * paging, a filter screen and a switch between the two views. init decides what to show from the
 * coordinates saved in the app settings. If none are saved, it shows the empty view and either
 * offers the location settings or starts a location request; a successful onLocationUpdate then
 * runs init again. With coordinates, it builds the filter and date service, fetches the banner,
 * and only then requests page 1. Scrolling to the end requests the next page. Two static result
 * listeners write into the fragment's shared users, adapter, page and hasMore fields.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.activity.MainTabActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.activity.i.GridItemClickListener;
import com.ixvono.android.snowball.adapter.ListAsGridHomeAdapter;
import com.ixvono.android.snowball.bean.Marketing;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.biz.dto.UserFilterDTO;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.http.AsyncHttpError;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.LocationHelper;
import com.ixvono.android.snowball.utils.LocationHelper.LocationCallback;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PowerfulListView.ScrollPositionListener;
import com.ixvono.android.snowball.widget.PullRefreshLayout;
import com.ixvono.android.snowball.widget.PullRefreshLayout.OnRefreshListener;
import com.ixvono.android.snowball.activity.user.PeopleFilterActivity;
import com.ixvono.android.snowball.activity.user.UserSearchActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is its own grid click listener, which it passes to every adapter it builds. It is
 * also the location callback and the pull-refresh listener.
 */
public class NearByFragment extends TPBaseFragment
		implements GridItemClickListener, LocationCallback, OnRefreshListener {
	/**
	 * Every nearby request asks for this many users. The result listeners compare a page's size
	 * with it to set hasMore: a page of 60 may have a successor, a page of 59 does not.
	 */
	public static final int GRID_PAGE_SIZE = 60;
	public static final int LIST_VIEW = 0;
	/**
	 * Values of viewMode. The listeners compute GRID_VIEW + 3 = 4 as the column count for grid
	 * mode.
	 */
	public static final int GRID_VIEW = 1;

	Button locationSettingsButton;
	LinearLayout emptyContainer;

	TextView hintText;
	private PullRefreshLayout refreshLayout;
	PowerfulListView listView;

	RelativeLayout contentLayout;

	/**
	 * onActivityResult compares resultCode with this; it has the same value as Activity.RESULT_OK.
	 */
	public static final int RESULT_OK = -1;

	// userFilter
	private UserFilterDTO userFilter;

	/**
	 * viewMode is also sent with each getUsersNearBy request, and the listeners read it to pick
	 * the column count.
	 */
	int viewMode; // 0 列表, 1 网格
	// modeIcon
	private TextView modeIcon;

	// 头部是banner的引用
	private AsyncImageView marketingImage;
	/**
	 * fetchMoreNearbyUsers sets this and finishRefresh clears it. While it is set, loadMore does
	 * not start another next-page request.
	 */
	private boolean loadingMore;
	// handler
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 7 shows the content. Both 6 and 8 hide it and show the empty view, and only 6 shows
			// the settings button.
			switch (msg.what) {
			case 7:
				contentLayout.setVisibility(View.VISIBLE);
				emptyContainer.setVisibility(View.GONE);
				locationSettingsButton.setVisibility(View.GONE);
				break;
			case 6:
				contentLayout.setVisibility(View.GONE);
				locationSettingsButton.setVisibility(View.VISIBLE);
				emptyContainer.setVisibility(View.VISIBLE);
				break;
			case 8:
				contentLayout.setVisibility(View.GONE);
				locationSettingsButton.setVisibility(View.GONE);
				emptyContainer.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Number of the last page requested, starting at 1. loadMore raises it before a request, and a
	 * failed next page lowers it again. Both listeners read it in onResultBegin, and the refresh
	 * listener also uses it to choose its hasMore rule.
	 */
	int page = 1;

	/**
	 * The adapter is built from this list. The listeners refill it or append to it in place and
	 * then call notifyDataSetChanged.
	 */
	LinkedList<UserBean> users = new LinkedList<UserBean>();
	ListAsGridHomeAdapter adapter;
	SnowballApplication app = null;

	/**
	 * Gates loadMore from the scroll-end listener and decides whether updateFootView shows the
	 * list footer.
	 */
	boolean hasMore = false;
	/**
	 * The banner header, added to the list at most once. Later banner results only show or hide
	 * it.
	 */
	View headView;
	private DateService dateService;
	private UserService userService;
	/**
	 * Copies of the stored coordinates, refreshed by loadLocation. init compares them with the
	 * INVALID constants.
	 */
	private float latitude;
	private float longitude;

	@Override
	public int setView() {
		return R.layout.fragment_nearby_date;
	}

	/**
	 * userService is created here because init calls getProfile, which needs it. findViews must
	 * therefore run before init.
	 */
	@Override
	public void findViews() {
		super.findViews();

		userService = new UserServiceImpl(getActivity());
		coverImage = (ImageView) findViewById(R.id.fragment_nearby_cover_img);
		emptyContainer = (LinearLayout) findViewById(R.id.tp_wc_empty_container);
		listView = (PowerfulListView) findViewById(R.id.peopel_info_list);

		modeIcon = (TextView) findViewById(R.id.listmodeicon);

		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		locationSettingsButton = (Button) findViewById(R.id.location_settings);
		hintText = (TextView) findViewById(R.id.location_text);
		refreshLayout.setOnRefreshListener(this);
		listView.setNeedShowFootView(true);
		listView.setPauseOnscrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				SnowballApplication.pauseOnScroll, SnowballApplication.pauseOnFling));
		// Loads the next page only when the last result said more may follow; loadMore also skips
		// the request if one is already pending.
		listView.setScrollPositionListener(new ScrollPositionListener() {

			@Override
			public void onScrollToEnd() {
				// 滚动到底部且还有数据时加载下一页
				if (hasMore) {
					loadMore();
				}

			}
		});
		setHasOptionsMenu(true);
	}
	
	/**
	 * The item offers the mode you would switch to: in grid mode it shows the list title and icon,
	 * otherwise the grid ones. The toggle below calls supportInvalidateOptionsMenu so this runs
	 * again.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.menu_show_gird);
		if(viewMode == GRID_VIEW) {
			item.setTitle(R.string.menu_show_list);
			item.setIcon(R.drawable.ic_menu_listmode);
		} else {
			item.setTitle(R.string.menu_show_gird);
			item.setIcon(R.drawable.ic_menu_gridmode);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.actionbar_menu_nearby, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_filter:
			Intent intent = new Intent(getActivity(), PeopleFilterActivity.class);
			// Request code 8 is what onActivityResult checks for to reload with the new filter.
			startActivityForResult(intent, 8);
			break;
		case R.id.menu_user_search:
			startActivity(new Intent(getActivity(), UserSearchActivity.class));
			break;
		// Flips viewMode and saves the choice in the settings. A new adapter with 1 or 4 columns
		// is built only when an adapter already exists and users is not empty; otherwise the next
		// result applies the column count.
		case R.id.menu_show_gird:
			if (viewMode == GRID_VIEW) {
				viewMode = LIST_VIEW;
				// icon切换
				if (adapter != null) {
					if (users != null) {
						if (users.size() > 0) {
							modeIcon.setBackgroundResource(R.drawable.list_mode_icon_list);
							adapter = new ListAsGridHomeAdapter(getActivity(), users);
							adapter.setNumColumns(1);
							listView.setAdapter(adapter);
							adapter.setOnGridClickListener(this);
						}
					}
				}
				// 设置 app_is_list
				SnowballAppSettings.getInstance(SnowballApplication.getInstance()).setAppIsList(true);
			} else {
				viewMode = GRID_VIEW;
				// icon切换
				if (adapter != null) {
					if (users != null) {
						if (users.size() > 0) {
							modeIcon.setBackgroundResource(R.drawable.list_mode_icon_comment);
							adapter = new ListAsGridHomeAdapter(getActivity(), users);
							adapter.setNumColumns(4);
							listView.setAdapter(adapter);
							adapter.setOnGridClickListener(this);
						}
					}
				}
				SnowballAppSettings.getInstance(SnowballApplication.getInstance()).setAppIsList(false);

			}
			getActivity().supportInvalidateOptionsMenu();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * init runs again only once the content is visible, that is after a valid location was found.
	 * While the empty view is shown, onLocationUpdate drives init instead. The null check covers a
	 * resume before findViews.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (contentLayout != null) {
			if (contentLayout.getVisibility() == View.VISIBLE) {
				init();
			}
		}
	}

	/**
	 * 初始化方法
	 */
	@Override
	public void init() {
		super.init();
		// 获取用户信息
		getProfile(SnowballAppSettings.getInstance(getActivity()).getUserId());
		loadLocation();
		if (latitude == SnowballAppSettings.INVALID_LATITUDE || longitude == SnowballAppSettings.INVALID_LONGTITUDE) {
			if (!LocationHelper.getInstance().isLocationEnabled(getMainActivity())) {
				// 显示设置位置信息的按钮显示
				handler.sendEmptyMessage(6);
			} else {
				// 去请求LocationServer
				handler.sendEmptyMessage(8);
				// The listener is removed after onLocationUpdate only on success. After a failure it
				// stays registered.
				LocationHelper.getInstance().addCallback(this);
				LocationHelper.getInstance().startLocation();
			}
		} else {
			// 正常显示
			handler.sendEmptyMessage(7);
			// 获取推广信息,获取用户数据
			dateService = new DateServiceImpl(getActivity());
			userFilter = new UserFilterDTO(getActivity());

			userFilter.resetUserFilterDTO(SnowballApplication.getInstance());
			refreshLayout.setRefreshing(true);
			// refreshData asks for the banner first; page 1 is requested from the banner
			// callbacks, on success or error.
			refreshData();
			// 设置 appIsList 未保存的情况
			if (SnowballAppSettings.getInstance(SnowballApplication.getInstance()).getAppIsList()) {
				viewMode = LIST_VIEW;
				modeIcon.setBackgroundResource(R.drawable.list_mode_icon_list);

			} else {
				viewMode = GRID_VIEW;
				modeIcon.setBackgroundResource(R.drawable.list_mode_icon_comment);
			}
			app = SnowballApplication.getInstance();
		}

	}

	public void getProfile(long uid) {

		userService.getUserProfile(uid, new ResultListener() {

			@Override
			public void onSuccess(ResultSupport resultSupport) {

				UserBean user = new UserBean();
				if (resultSupport != null) {
					// The reply's models update the local UserBean.
					user.updateFields(resultSupport.getModels());

				}
			}

			@Override
			public void onError(AsyncHttpError error) {
				super.onError(error);
			}

		});

	}

	/**
	 * 刷新后的处理函数
	 */
	final void finishRefresh() {
		if (listView != null) {
			refreshLayout.setRefreshing(false);
			listView.finishLoading();
		}
		loadingMore = false;
	}

	@Override
	public void initEvent() {
		super.initEvent();

		modeIcon.setOnClickListener(this);
		locationSettingsButton.setOnClickListener(this);
	}

	/**
	 * A user's avatar changed: the people are loaded again.
	 */
	public void updateUser(com.ixvono.android.snowball.biz.dataobject.UserBean user, String action) {
		reload(false);
	}

	/**
	 * Loads the people again from the first page with the filter as now set; refresh shows the
	 * spinner meanwhile.
	 */
	public void reload(boolean refresh) {
		userFilter.resetUserFilterDTO(SnowballApplication.getInstance());
		refreshLayout.setRefreshing(refresh);
		page = 1;
		refreshPage(1);
	}

	/**
	 * 刷新nearbyuser列表
	 */
	private void refreshData() {
		page = 1;
		userFilter.resetUserFilterDTO(SnowballApplication.getInstance());
		getMarketingInfo();

	}

	/**
	 * Example: page is 2 and the request for page 3 fails; PullToLoadRequestListener.onError sets
	 * page back to 2, so the next scroll to the end asks for page 3 again.
	 */
	final void loadMore() {
		if (!loadingMore) {
			page++;
			loadNextPage(page);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_settings:
			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;
		case R.id.listmodeicon:
			checkAvatarAndMatch();
			break;
		default:
			break;
		}
	}

	/**
	 * 提示
	 */
	final void showPopup() {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.nearby_popupwindow, (ViewGroup) findViewById(R.id.popWindow));

		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int btnHeight = modeIcon.getHeight();
		int width = modeIcon.getWidth();
		int bottom = modeIcon.getBottom();
		popupWindow.showAtLocation(modeIcon, Gravity.BOTTOM | Gravity.RIGHT,
				(int) (width * 0.7), bottom + (int) (btnHeight * 0.4));
		RelativeLayout photo_rl = (RelativeLayout) popupView.findViewById(R.id.camera_pop_rl);
		photo_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				checkAvatarAndMatch();
				popupWindow.dismiss();

			}
		});

	}

	/**
	 * 检查用户头像 使用户头像不为空 不然进入看似重复match,但是却无法创建match
	 */
	final void checkAvatarAndMatch() {
		final SnowballAppSettings appSettings = SnowballAppSettings.getInstance(getActivity());
		// 如果头像为空,弹出提示对话框
		if (CommonUtils.isNull(appSettings.getUserAvatar())) {
			BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
			Resources res = getResources();
			dialog.setMessage(res.getString(R.string.avatar_is_null_alert));
			dialog.setPositiveButton(res.getString(R.string.user_alert), new BeautyDialog.BeautyDialogPositiveButtonListener() {

				@Override
				public void onPositiveButtonDown(BeautyDialog dialog) {
					dialog.dismiss();
					startActivity(new Intent(getActivity(), MainTabActivity.class));
				}
			});

			dialog.setNegativeButton(res.getString(R.string.user_cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {

				@Override
				public void onNegativeButtonDown(BeautyDialog dialog) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} else {
			startActivity(new Intent(getActivity(), MainTabActivity.class));
		}

	}

	/**
	 * Builds the banner from the first marketing entry only. The image height is the screen width
	 * times the entry's rate, so a width of 1080 and a rate of 0.3 give 324 pixels. A null context
	 * returns null, and the caller then adds no header.
	 */
	public View getHeadView2(Context context, List<Marketing> marketings) {
		if (context == null) {
			return null;
		}

		final Marketing marketing = marketings.get(0);
		/* 加载包含banner的headview */
		View view = View.inflate(context, R.layout.nearby_title_img, null);
		marketingImage = (AsyncImageView) view.findViewById(R.id.marketing_image);

		LayoutParams params = marketingImage.getLayoutParams();
		params.height = (int) (MainActivity.screenWidth * marketing.getRate());
		marketingImage.setLayoutParams(params);

		ImageLoader.getInstance().displayImage(marketing.getPic(), marketingImage, SnowballApplication.getImageSmallOptionsInstance());
		marketingImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		return view;

	}

	/**
	 * The adapter position selects the user. Their uid (as a Long), username and small avatar go
	 * to ProfileActivity as extras.
	 */
	@Override
	public void onGridItemClicked(View view, int position, long id) {

		UserBean bean = adapter.getItem(position);
		String avatar = bean.getSmall_avatar();
		Log.e("log", "avataravatar==" + avatar + "==");
		if (bean != null) {
			Intent intent = new Intent(getActivity(), ProfileActivity.class);
			intent.putExtra("uid", Long.valueOf(bean.getUid()));
			intent.putExtra("username", bean.getUsername());
			intent.putExtra("avatar", avatar);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Asks the application for a new location, then requests with the coordinates in the settings
	 * at this moment rather than the fragment's latitude and longitude fields. Results replace the
	 * list.
	 */
	protected void refreshPage(int page) {
		SnowballAppSettings appSettings = SnowballAppSettings.getInstance(SnowballApplication.getInstance());

		SnowballApplication.getInstance().requestLocation();

		fetchNearbyUsers(appSettings.getLatitude(), appSettings.getLongitude(), userFilter, page, GRID_PAGE_SIZE);

	}

	/**
	 * Same request without asking for a new location. Results are appended by
	 * PullToLoadRequestListener.
	 */
	protected void loadNextPage(int page) {
		SnowballAppSettings appSettings = SnowballAppSettings.getInstance(SnowballApplication.getInstance());
		fetchMoreNearbyUsers(appSettings.getLatitude(), appSettings.getLongitude(), userFilter, page, GRID_PAGE_SIZE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the filter screen (request 8) counts. The filter is rebuilt from
		// the stored settings and the list restarts at page 1 with the spinner showing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 8) {
				hasMore = true;
				if (listView != null) {
					if (userFilter != null) {
						userFilter.resetUserFilterDTO(SnowballApplication.getInstance());
					}
					refreshLayout.setRefreshing(true);
					loadData();
					page = 1;
					refreshPage(1);
				}
			}
		}
	}

	/**
	 * A new service is built for each call. The anonymous subclass adds finishRefresh to the end
	 * of every request, so the spinner stops on success and on error alike.
	 */
	private void fetchNearbyUsers(float latitude, float longitude, UserFilterDTO userFilterDTO, int page, int pageSize) {
		UserService service = new UserServiceImpl(SnowballApplication.getInstance());
		service.getUsersNearBy(latitude, longitude, userFilterDTO, page, pageSize, viewMode, new PullToRefreshRequestListener(this) {
			// 请求结束后结束刷新状态
			@Override
			public void onResultEnd() {
				super.onResultEnd();
				finishRefresh();
			}
		});

	}

	private void fetchMoreNearbyUsers(float latitude, float longitude, UserFilterDTO userFilterDTO, int page, int pageSize) {
		// Set before the request goes out, so a second scroll to the end does not start an
		// overlapping page request.
		loadingMore = true;
		UserService service = new UserServiceImpl(SnowballApplication.getInstance());
		service.getUsersNearBy(latitude, longitude, userFilterDTO, page, pageSize, viewMode, new PullToLoadRequestListener(
				this) {
			// 请求结束后结束加载状态
			@Override
			public void onResultEnd() {
				super.onResultEnd();
				finishRefresh();
			}
		});

	}

	/**
	 * Static, with an explicit fragment reference. onSuccess touches views only while the fragment
	 * has an activity and is added. A result replaces the users list.
	 */
	public static class PullToRefreshRequestListener extends ResultListener {

		final NearByFragment fragment;

		public PullToRefreshRequestListener(NearByFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Set in onResultBegin to whether the request is for page 1.
		 */
		private boolean refresh;

		public boolean isRefresh() {
			return refresh;
		}

		public void setRefresh(boolean refresh) {
			this.refresh = refresh;
		}

		@Override
		public void onSuccess(ResultSupport resultSupport) {
			if (fragment.getActivity() != null && fragment.isAdded()) {
				if (resultSupport == null) {
					Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				} else {
					@SuppressWarnings("unchecked")
					List<UserBean> list = (List<UserBean>) resultSupport.getModel("list");

					if (list == null) {
						Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
					} else {
						// A first page needs to be full to promise more: 60 entries give true and
						// 59 give false. For a later page, any entries at all give true.
						if (fragment.page == 1) {
							fragment.hasMore = list.size() >= GRID_PAGE_SIZE;
						} else {
							fragment.hasMore = list.size() > 0;
						}
						fragment.updateFootView();
						if (fragment.users != null) {
							// On the first fill the adapter is created if there is none and
							// attached to the list with the click listener; on later results the
							// same list is cleared and refilled.
							if (fragment.users.size() == 0) {
								fragment.users.addAll(list);
								if (fragment.adapter == null) {
									fragment.adapter = new ListAsGridHomeAdapter(fragment.getActivity(), fragment.users);
								}
								fragment.listView.setAdapter(fragment.adapter);
								fragment.adapter.setOnGridClickListener(fragment);

							} else if (fragment.users.size() > 0) {
								fragment.users.clear();
								fragment.users.addAll(list);
							} else {
								fragment.users.clear();
							}
						}
						// The column count is reapplied on every result: 1 for list mode,
						// GRID_VIEW + 3 = 4 for grid mode.
						if (fragment.adapter != null) {
							if (fragment.viewMode == LIST_VIEW) {
								fragment.adapter.setNumColumns(1);
							} else {
								fragment.adapter.setNumColumns(NearByFragment.GRID_VIEW + 3);
							}
							fragment.adapter.notifyDataSetChanged();
						}
						fragment.emptyContainer.setVisibility(View.GONE);
					}

				}
			}

		}

		@Override
		public void onError(AsyncHttpError error) {
			SnowballApplication.getInstance().handleError(fragment.getActivity(), error);

		}

		@Override
		public void onResultEnd() {
			super.onResultEnd();
		}

		@Override
		public void onResultBegin() {
			super.onResultBegin();
			setRefresh(fragment.page == 1);
		}

	}

	/**
	 * 加载更多的内部类
	 * 
	 *
	 */
	public static class PullToLoadRequestListener extends ResultListener {

		final NearByFragment fragment;

		public PullToLoadRequestListener(NearByFragment fragment) {
			this.fragment = fragment;
		}

		private boolean refresh;

		public boolean isRefresh() {
			return refresh;
		}

		public void setRefresh(boolean refresh) {
			this.refresh = refresh;
		}

		@Override
		public void onSuccess(ResultSupport resultSupport) {
			if (fragment.getActivity() == null && !fragment.isAdded()) {
				return;
			}
			if (resultSupport != null) {
				@SuppressWarnings("unchecked")
				List<UserBean> list = (List<UserBean>) resultSupport.getModel("list");
				if (list == null) {
					Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
					fragment.listView.hideFootView();
				} else {
					// Whether users was empty or not, the page is added to its end.
					if (fragment.users != null && fragment.users.size() == 0) {
						fragment.users.addAll(list);
					} else if (fragment.users != null && fragment.users.size() > 0) {
						fragment.users.addAll(list);
					}
					if (fragment.viewMode == LIST_VIEW) {

						if (fragment.adapter != null) {
							fragment.adapter.setNumColumns(1);
						}
					} else {
						if (fragment.adapter != null) {
							fragment.adapter.setNumColumns(NearByFragment.GRID_VIEW + 3);
						}
					}
					// 显示foot View不为更多
					if (list.size() >= GRID_PAGE_SIZE) { // updateFootView依赖
						// fragment.hasMore判断值
						fragment.listView.showFootView();
					}
					// Here a page must be full to promise more, whichever page it is: 60 entries
					// keep the footer, 30 hide it through updateFootView.
					fragment.hasMore = list.size() >= GRID_PAGE_SIZE;
					fragment.updateFootView();
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}

				}
			} else {
				Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(AsyncHttpError error) {
			if (fragment.getActivity() == null) {
				return;
			}
			// Lowering page means the next loadMore asks again for the page that failed.
			fragment.page--;
			SnowballApplication.getInstance().handleError(fragment.getActivity(), error);
		}

		@Override
		public void onResultEnd() {
			super.onResultEnd();
		}

		@Override
		public void onResultBegin() {
			super.onResultBegin();
			setRefresh(fragment.page == 1);

		}

	}

	private ImageView coverImage;

	/**
	 * 滚动到列表顶部
	 */
	public void rollTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	/**
	 * init and getMarketingInfo both call this, so their checks and requests use the current
	 * stored coordinates.
	 */
	private void loadLocation() {

		SnowballAppSettings appSettings = SnowballAppSettings.getInstance(getActivity());
		latitude = appSettings.getLatitude();
		longitude = appSettings.getLongitude();

	}

	/*
	 * 获取活动信息
	 */
	public void getMarketingInfo() {

		loadLocation();
		dateService.getMarketingInfo(latitude, longitude, new ResultListener() {
			@Override
			public void onSuccess(ResultSupport resultSupport) {
				showMarketingHeader(resultSupport);
				refreshPage(1);
			}

			@Override
			public void onError(AsyncHttpError error) {
				showMarketingHeader(null);
				refreshPage(1);
			}

			@Override
			public void onFinally() {
			}
		});
	}

	/**
	 * Parses the "data" model as a List<Marketing> through Gson. A null result or a missing "data"
	 * model leaves the header as it is. A null parse hides it. The first non-null parse builds and
	 * adds the header; later ones make it visible again. Any exception is swallowed, and the
	 * callers request page 1 afterwards either way.
	 */
	final void showMarketingHeader(ResultSupport resultSupport) {
		if (resultSupport == null && getActivity() == null) {
			if (!isAdded()) {
				return;
			}
		}
		// 设置广告信息
		List<Marketing> marketings = new ArrayList<Marketing>();
		try {
			if (resultSupport == null || resultSupport.getModel("data") == null) {
				return;
			}
			// 读取广告中的数据
			Gson gson = GsonUtils.getGson();
			Type type = new TypeToken<List<Marketing>>() {
			}.getType();
			marketings = gson.fromJson(resultSupport.getModel("data").toString(), type);

			if (marketings == null) {
				if (headView != null) {
					// The negative top padding equal to the header's height collapses the header's
					// space along with hiding it.
					headView.setPadding(0, -headView.getHeight(), 0, 0);
					headView.setVisibility(View.GONE);
				}
				return;
			}
			if (headView == null) {
				headView = getHeadView2(getActivity(), marketings);
				if (headView != null) {
					// Added as not selectable, so taps on the banner are not treated as list item
					// clicks.
					listView.addHeaderView(headView, null, false);
				}
			} else {
				headView.setPadding(0, 0, 0, 0);
				headView.setVisibility(View.VISIBLE);
			}
			if (headView != null) {
				if (marketings != null) {
					if (marketings.size() > 0) {
						headView.setVisibility(View.VISIBLE);
					}
				}
			}

		} catch (Exception e) {
			// 设置广告时出现异常,忽略
		}
	}

	@Override
	public boolean onLocationUpdate(boolean isSucceed) {
		if (isSucceed) {
			init();
			// true takes this fragment off the callback list; removing it here would break the
			// list's iteration.
			return true;
		} else {
			// On failure the empty view stays and the hint shows the network error text.
			hintText.setText(getString(R.string.http_exception));
		}
		return false;
	}

	/**
	 * A pull gesture reloads the banner and then page 1, through the same path as init.
	 */
	@Override
	public void onRefresh() {
		refreshData();

	}

	/**
	 * Used by both listeners after they set hasMore.
	 */
	final void updateFootView() {
		if (hasMore) {
			listView.showFootView();
		} else {
			listView.hideFootView();
		}
	}

}
