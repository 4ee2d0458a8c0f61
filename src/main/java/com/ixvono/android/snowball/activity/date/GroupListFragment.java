/*
 * Shows a pull-to-refresh, paged list of groups near the user's stored location, with an
 * empty-state view and a tip area about enabling location. initData creates the user service and
 * calls refreshGroupView, which builds the adapter once, wires the listeners, and either waits for
 * a location fix or loads the first page. loadGroups reads the latest coordinates from
 * UserSettings and asks for 20 groups for the current page. The result goes through
 * GroupListResultListener to onDataLoaded, which advances page and hands the items to the adapter.
 * A menu item lets the user create a group, gated on having an avatar and a location.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.GroupListAdapter;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.LocationHelper;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class GroupListFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

    public static final String TAG = GroupListFragment.class.getName();

    View rootView;                   // 整个view

    LinearLayout emptyView;   // 附近没有鼹犬提示

    ImageView emptyImage;    // 空View的图片

    TextView emptyTextLine1, emptyTextLine2; // 空View的文字说明

    RelativeLayout gpsTipLayout; // 没有打开GPS的提示

    Button openGpsButton;

    TextView gpsTipText;

    PowerfulListView listView; // list view

    GroupListAdapter adapter; // list view adapter

    PullRefreshLayout refreshLayout; // 下拉刷新 view

    private UserService userService;

    /**
     * Page number to request next, starting at 1. resetAndLoad sets it back to 1, and onDataLoaded
     * increments it after each accepted result.
     */
    int page = 1;

    /**
     * Copies of the coordinates held in UserSettings, refreshed by refreshLocation before each
     * check or request.
     */
    private float latitude;

    private float longitude;

    /**
     * Set to true in onCreate, so the search header is added when the adapter is first built.
     */
    private boolean showSearchBox = false;

    /**
     * A result is accepted when groups is non-null and either has items or page is still 1. A null
     * or empty result on a later page shows a no-more-data toast, unless it came from a reset
     * load.
     */
    final void onDataLoaded(List<GroupItemInfo> groups, int size, boolean fromClearData) {
        int len = groups != null? groups.size() : 0;
        if (groups != null && (len != 0 || page == 1)) {
                page++;
                if (len == 0 && page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // The adapter gets the page number after the increment, for example 2 after the
                // first load.
                adapter.replaceItems(groups, page);
                adapter.notifyDataSetChanged();
                // A reset load that returned zero items shows the empty view and hides the list;
                // otherwise the empty view is hidden.
                if (fromClearData && len == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
        } else if (!fromClearData) {
            Toast.makeText(getActivity(), R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
        }
    }

    private void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    /**
     * The adapter and optional search header are created only on the first call, so the header is
     * never added twice. The refresh, scroll and item listeners are set again on every call.
     */
    private void refreshGroupView() {
        if (adapter == null) {
            adapter = new GroupListAdapter(getActivity());

            if (showSearchBox) {
                // 是否显示搜索框
                ViewGroup searchBox = (ViewGroup)
                        getActivity().getLayoutInflater().inflate(R.layout.group_search_box, listView, false);
                TextView searchHintView = (TextView) searchBox.findViewById(R.id.search_hint);
                searchHintView.setText(R.string.hint_search_group);
                listView.addHeaderView(searchBox, null, false);
                searchBox.setOnClickListener(new SearchGroupsClickListener(this));
            }

            listView.setAdapter(adapter);
        }

        refreshLayout.setOnRefreshListener(this);

        listView.setNeedShowFootView(true);

        listView.setScrollPositionListener(new ScrollLoadListener(this));

        listView.setOnItemClickListener(new GroupItemClickListener(this));

        // The refreshing indicator starts at once and also covers the wait for a location fix.
        refreshLayout.setRefreshing(true);

        UserSettings.getInstance();

        emptyView.setVisibility(View.GONE);


        refreshLocation(); // 刷新位置信息

        // 是否需要开GPS
        if (latitude == UserSettings.defaultLatitude
                || longitude == UserSettings.defaultLongitude) {
            // Coordinates equal to either default value mean there is no fix yet. If location is
            // off, a tip asks the user to enable it. Otherwise the tip says a fix is being
            // obtained, the open button is hidden, and LocationResultListener is registered before
            // updates start.
            if (!LocationHelper.getInstance().isLocationEnabled(getActivity())) {
                // 需要开GPS
                gpsTipLayout.setVisibility(View.VISIBLE);
                gpsTipText.setText(getString(R.string.tip_need_enable_gps));
                gpsTipLayout.setVisibility(View.VISIBLE);
            } else {
                // 没有坐标，需要等待位置信息
                gpsTipLayout.setVisibility(View.VISIBLE);
                gpsTipText.setText(getString(R.string.tip_opening_gps));
                openGpsButton.setVisibility(View.GONE);
                LocationHelper.getInstance().addCallback(new LocationResultListener(this));
                LocationHelper.getInstance().startLocation();
            }
        } else {
            // 已经有坐标, 刷新列表
            gpsTipLayout.setVisibility(View.GONE);
            // The coordinates are already real, so the first page loads at once.
            resetAndLoad();
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Loads the following page without clearing the cache; page was already advanced when the last
     * result was accepted.
     */
    final void reloadGroups() {
        loadGroups(false);
    }

    /**
     * Restarts at page 1; passing true also clears the application cache before the request.
     */
    private void resetAndLoad() {
        page = 1;
        loadGroups(true);
    }

    private void showCreateGroupDialog() {
        // Re-reads the coordinates so a fix that arrived after the list loaded counts. While
        // either value is still the default, only a toast is shown.
        refreshLocation();
        if (latitude == UserSettings.defaultLatitude ||
                longitude == UserSettings.defaultLongitude) {
            // 需要定位后才能创建圈子。
            Toast.makeText(getActivity(),
                    getString(R.string.tip_unable_create_group_without_location),
                    Toast.LENGTH_LONG).show();
            return;
        }
        BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
        Resources res = getResources();
        dialog.setMessage(res.getString(R.string.tip));
        // Confirming runs CreateGroupListener, and cancelling goes to DismissSavedDialogListener
        // with this dialog.
        dialog.setPositiveButton(res.getString(R.string.ok), new CreateGroupListener(this));
        dialog.setNegativeButton(res.getString(R.string.cancel), new DismissSavedDialogListener(this, dialog));
        dialog.show();
    }

    private void refreshLocation() {
        UserSettings userSettings = UserSettings.getInstance();
        latitude = userSettings.getLatitude();
        longitude = userSettings.getLongitude();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_date;
    }

    /**
     * load the list.
     *
     * @param fromClearData true: load from start, false: load from last position.
     */
    public void loadGroups(boolean fromClearData) {
        emptyView.setVisibility(View.GONE);
        if (fromClearData) {
            SnowballApplication.getInstance().clearCache();
        }
        refreshLocation();
        // Asks for the current page with 20 items around the current coordinates;
        // GroupListResultListener carries fromClearData on to onDataLoaded.
        userService.getGroupList("gis", latitude, longitude, page, 20,
                new GroupListResultListener(this, fromClearData));
    }

    @Override
    public void initViews() {
        super.initViews();
        // 此 fragment 需要显示菜单
        enableOptionsMenu();

        rootView = findView(R.id.rootView);
        gpsTipLayout = (RelativeLayout) findView(R.id.rl_part_enable_gps);
        openGpsButton = (Button) findView(R.id.btn_open_gps);
        gpsTipText = (TextView) findView(R.id.tv_open_gps_tips);
        openGpsButton.setOnClickListener(new OpenLocationSettingsListener(this));
        emptyView = (LinearLayout) findView(R.id.empty);
        emptyImage = (ImageView) findView(R.id.nodata_image);
        emptyTextLine1 = (TextView) findView(R.id.nodata_text_line1);
        emptyTextLine2 = (TextView) findView(R.id.nodata_text_line2);
        rootView = findView(R.id.rootView);
        listView = (PowerfulListView) findView(R.id.list_view);
        refreshLayout = (PullRefreshLayout) findView(R.id.pull_refresh_layout);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
        // The service must exist before refreshGroupView, which may call loadGroups straight away.
        userService = new UserServiceImpl(getActivity());
        refreshGroupView();
    }

    @Override
    public void onRefresh()  {
        resetAndLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLocation();
        showSearchBox = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_date, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
        // Creating a group first needs an avatar. Without one, a dialog offers to open the profile
        // through OpenProfileListener; with one, showCreateGroupDialog goes on to check the
        // location.
        case R.id.create:
            // 创建圈子
            UserSettings settings = UserSettings.getInstance();
            String avatarPath = settings.getUserAvatar();
            if (TextUtils.isEmpty(avatarPath)) {
                // 未设置头像
                BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
                Resources res = getResources();
                dialog.setMessage(res.getString(R.string.tip_no_avatar_no_group));
                dialog.setPositiveButton(res.getString(R.string.ok), new OpenProfileListener(this, settings));
                dialog.setNegativeButton(res.getString(R.string.cancel),
                        new NegativeDismissListener(this));
                dialog.show();
            } else {
                showCreateGroupDialog();
            }
            // Only the create item is consumed here; any other item goes to the superclass.
            consumed = true;
            break;
        default:
            consumed = super.onOptionsItemSelected(item);
            break;
        }
        return consumed;
    }
}
