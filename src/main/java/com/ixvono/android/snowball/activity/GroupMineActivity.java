/*
 * Shows two pull-to-refresh group lists, groups the user joined and groups the user created, with
 * one visible at a time and chosen through a popup list. Each list has its own adapter, data list,
 * page counter and first-load flag, and a tab loads its data the first time it is shown by
 * triggering a pull refresh. Created groups come from UserService.getGroupList with type "mine"
 * and joined groups from GroupService.getJoinedGroup, both sent with the stored location and 20
 * items per page. EventBus events remove a group from both lists or reload the created list from
 * page one, and openGroupChat opens the chat for a group.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.GroupListAdapter;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.event.TextHolder;
import com.ixvono.android.snowball.event.TimeHolder;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.UserCache;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupMineActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private float latitude;

    private float longitude;

    PullRefreshLayout minePullRefresh;
    PullRefreshLayout joinPullRefresh;
    PowerfulListView mineList;
    PowerfulListView joinList;

    View noDataView;
    GroupListAdapter mineAdapter;
    GroupListAdapter joinAdapter;
    private ImageView noDataImage;
    private GroupService groupService;
    private UserService userService;

    /**
     * Tab codes stored in currentTab, which starts at joinTabType (2).
     */
    private final int mineTabType = 1;
    private final int joinTabType = 2;

    int currentTab = 2;
    List<GroupItemInfo> mineGroups = new ArrayList<GroupItemInfo>();
    List<GroupItemInfo> joinedGroups = new ArrayList<GroupItemInfo>();

    /**
     * Page counters start at 1 and are read by loadMineGroups and loadJoinedGroups, which request
     * that page with pageSize (20) items.
     */
    int minePage = 1;
    int joinPage = 1;
    final private int pageSize = 20;
    private String groupListType = "mine";
    /**
     * Each flag lets the first visit to a tab trigger one automatic refresh; later visits show
     * whatever the adapter already holds.
     */
    private boolean firstMineLoad = true;
    private boolean firstJoinLoad = true;

    Handler handler = new GroupMineHandler(this);

    /**
     * Opens the chat screen in group mode for the group's chat id. A cache entry with the group's
     * small picture and name is added only when none exists for that id, so an existing entry is
     * kept as is.
     */
    void openGroupChat(GroupItemInfo groupItemInfo){
        Intent intent = new Intent(GroupMineActivity.this, ChatActivity.class);
        String emGroupId = groupItemInfo.getEmGroupId();
        intent.putExtra("chatUid", emGroupId);
        intent.putExtra("isGroup", true);
        if(!UserCache.getInstance().containsUser(emGroupId)) {
            MsgUser user = new MsgUser(emGroupId);
            user.setAvatar(groupItemInfo.getSmallPic());
            user.setUsername(groupItemInfo.getGroupName());
            UserCache.getInstance().cacheUser(user);
        }
        startActivity(intent);
    }

    /**
     * The no-data view and its image start hidden; onCheckedChanged decides when the view is
     * shown.
     */
    private void bindViews() {
        noDataImage = (ImageView) findViewById(R.id.nodata_image);

        noDataView = findViewById(R.id.fg_no_data);

        noDataView.setVisibility(View.GONE);
        mineList = (PowerfulListView) findViewById(R.id.lv_mineList);
        joinList = (PowerfulListView) findViewById(R.id.lv_joinList);
        minePullRefresh = (PullRefreshLayout) findViewById(R.id.pull_refresh_mine);
        joinPullRefresh = (PullRefreshLayout) findViewById(R.id.pull_refresh_join);

        noDataImage.setBackgroundResource(R.drawable.group_none);
        noDataImage.setVisibility(View.GONE);
    }

    /**
     * Listener names follow the wiring: the "First" classes serve the created list and the
     * "Second" classes serve the joined list, for pull refresh, load-more on scroll and item
     * clicks.
     */
    private void initAdapters() {
        mineAdapter = new GroupListAdapter(this);
        mineList.setAdapter(mineAdapter);

        joinAdapter = new GroupListAdapter(this);
        joinList.setAdapter(joinAdapter);

        joinList.setNeedShowFootView(true);
        mineList.setNeedShowFootView(true);

        joinPullRefresh.setOnRefreshListener(new GroupMineSecondListRefreshListener(this));
        minePullRefresh.setOnRefreshListener(new GroupMineFirstListRefreshListener(this));

        mineList.setScrollPositionListener(new GroupMineFirstListLoadMoreListener(this));
        joinList.setScrollPositionListener(new GroupMineSecondListLoadMoreListener(this));

        mineList.setOnItemClickListener(new GroupMineFirstItemClickListener(this));
        joinList.setOnItemClickListener(new GroupMineSecondItemClickListener(this));
    }

    /**
     * Fetches the page held in minePage; callers set the counter before calling, as
     * onEventMainThread does.
     */
    final void loadMineGroups() {

        userService.getGroupList(this.groupListType, this.latitude, this.longitude, this.minePage, this.pageSize, new GroupMineFirstListCallback(this));
    }

    final void loadJoinedGroups() {
        groupService.getJoinedGroup(this.latitude, this.longitude, this.joinPage, this.pageSize, new GroupMineSecondListCallback(this));
    }

    /**
     * Must run before the first load, since both requests send these coordinates; onCreate calls
     * it before any list is wired.
     */
    public void loadLocation() {
        UserSettings userSettings = UserSettings.getInstance();
        latitude = userSettings.getLatitude();
        longitude = userSettings.getLongitude();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The handled ids 0 and 1 are taken as the joined and created tabs, in the same order as the
     * labels passed to showListPopup; any other id changes nothing. Switching records currentTab,
     * runs the tab's one-time auto refresh, shows its list and hides the other, and shows the
     * no-data view when the chosen adapter is null or empty.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        switch (checkedId) {
            case 0:
                currentTab = joinTabType;
                if (firstJoinLoad) {
                    joinPullRefresh.autoRefresh();
                    firstJoinLoad = false;
                }
                if ((this.joinAdapter != null && this.joinAdapter.getCount() <= 0) || this.joinAdapter == null) {
                    if(noDataView!=null) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(noDataView!=null) {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                joinPullRefresh.setVisibility(View.VISIBLE);
                minePullRefresh.setVisibility(View.GONE);

            break;
            case 1:
                currentTab = mineTabType;
                if (firstMineLoad) {
                    minePullRefresh.autoRefresh();
                    firstMineLoad = false;
                }
                minePullRefresh.setVisibility(View.VISIBLE);
                joinPullRefresh.setVisibility(View.GONE);
                if((this.mineAdapter != null && this.mineAdapter.getCount() <= 0) || this.mineAdapter == null) {
                    if(noDataView!=null) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(noDataView!=null) {
                        noDataView.setVisibility(View.GONE);
                    }
                }

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_mine);

        userService = new UserServiceImpl(this);
        groupService = new GroupServiceImpl(this);
        handler.sendEmptyMessage(3);
        loadLocation();
        bindViews();
        initAdapters();
        showListPopup(new String[]{getResources().getString(R.string.my_join), getResources().getString(R.string.my_crate)}, this);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the activity is torn down, so no event reaches it afterwards.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
        NetClient.initClient(this);
    }

    /**
     * Delivered on the posting thread. The event's value becomes a string id, for example 42
     * becomes "42", and a GroupItemInfo carrying only that id is removed from both adapters, each
     * of which is then redrawn.
     */
    public void onEvent(TimeHolder groupId) {
        Log.d("onEvent", "onEvent" + groupId.getValue());
        GroupItemInfo groupItemInfo = new GroupItemInfo();
        groupItemInfo.setId(groupId.getValue() + "");
        mineAdapter.removeGroup(groupItemInfo);
        mineAdapter.notifyDataSetChanged();

        joinAdapter.removeGroup(groupItemInfo);
        joinAdapter.notifyDataSetChanged();
    }

    /**
     * The owner changed a group's members or details: my groups load again from their first page,
     * as their pull does.
     */
    public void onEventMainThread(TextHolder groupId) {
        minePage = 1;
        loadMineGroups();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                this.finish();
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
