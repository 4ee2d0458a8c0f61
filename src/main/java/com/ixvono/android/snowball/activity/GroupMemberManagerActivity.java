/*
 * Shows a group's members as a four-column grid with pull-to-refresh and paged loading, and lets
 * the group owner remove members. onCreate reads the owner flag and group id from the launching
 * intent, builds the services and binds the views. initData then attaches the adapter and requests
 * page one through the date service, whose results go to a MemberListCallback. page, hasMore and
 * the shared members list carry state between refreshes, paging and clicks. Tapping a member
 * either opens that member's profile for a result or, in the delete mode toggled from the owner's
 * menu, asks for confirmation before a removal request goes to the group service.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMGroup;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.activity.i.GridItemClickListener;
import com.ixvono.android.snowball.adapter.GroupMemberAdapter;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.bean.GroupMemberInfo;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;
import com.ixvono.android.snowball.widget.PullRefreshLayout.OnRefreshListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员管理
 */
public class GroupMemberManagerActivity extends SnowballActivity implements
        GridItemClickListener, OnRefreshListener {
    public static final int GRID_PAGE_SIZE = 40;

    PowerfulListView listView;
    private Handler handler = new GroupMemberHandler(this);
    String groupId;
    private PullRefreshLayout refreshLayout;
    int page = 1;
    /**
     * The same list instance is given to the adapter in initData and is indexed by grid position
     * in onGridItemClicked, so positions there match this list's order.
     */
    List<GroupMemberInfo> members = new ArrayList<GroupMemberInfo>();
    private SnowballAppSettings appSettings = null;
    private GroupService groupService;
    /**
     * Items requested per page by refreshPage; with page 3 the request asks for page 3 at 50 per
     * page.
     */
    private int pageSize = 50;
    private GroupItemInfo groupItemInfo;
    private UserService userService;
    boolean hasMore;
    /**
     * Tracks the menu toggle, while onGridItemClicked decides by the adapter's type instead; this
     * flag is kept in step with it, 1 while true and 0 while false.
     */
    private boolean deleteMode = false;
    AlertDialog alertDialog;
    /**
     * Last grid position tapped in either mode; it stays -1 until the first click.
     */
    int clickedPosition = -1;
    private String exitReason = "";

    private int ownerMarker; // 群主标识:1-群主
    GroupMemberAdapter memberAdapter;
    private DateService dateService;
    private EMGroup group = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ownerMarker stays 0 when the intent has no ownerMarker extra, so only an explicit 1
        // shows the delete menu.
        if (ownerMarker == 1) {
            this.getMenuInflater()
                    .inflate(R.menu.group_member_options, menu);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_delete: {
                // Each press of the delete action flips between removal mode (adapter type 1) and
                // browsing (type 0).
                if (!deleteMode) {
                    memberAdapter.setType(1);
                    deleteMode = true;
                } else {
                    memberAdapter.setType(0);
                    deleteMode = false;
                }
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_group_member_manager);

        // 获取群主标识 1:群主
        if (getIntent().hasExtra("ownerMarker")) {
            // The -1 default applies only when the extra exists but holds no int; without the
            // extra the field keeps 0.
            ownerMarker = getIntent().getIntExtra("ownerMarker", -1);
        }

        if (getIntent().getStringExtra("group_id") != null) {
            this.groupId = getIntent().getStringExtra("group_id");
        }
        this.dateService = new DateServiceImpl(this);
        this.groupService = new GroupServiceImpl(this);
        this.appSettings = SnowballAppSettings.getInstance(getApplicationContext());
        // Views are bound before initData because it uses refreshLayout and listView. The services
        // and groupId must also be set before initData's refreshPage sends the first request.
        this.initTitleNav();
        this.initViews();
        this.initData();
    }

    protected void initTitleNav() {
        this.setActionBarTitle("群成员");

    }

    private void initData() {
        this.userService = new UserServiceImpl(this);
        if (getIntent().hasExtra("group_info")) {
            this.groupItemInfo = (GroupItemInfo) getIntent()
                    .getSerializableExtra("group_info");
        }

        this.memberAdapter = new GroupMemberAdapter(this, members);
        memberAdapter.setNumColumns(4);
        memberAdapter.setOnGridClickListener(this);
        // The refresh spinner is shown before the first request; stopRefresh is what clears it.
        refreshLayout.setRefreshing(true);
        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(new FootScrollListener(this));

        this.refreshPage();
    }

    protected void deleteMembersFromGroup(String id, int position) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在移除...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            // Any exception thrown directly by this call is reported on the UI thread. The dialog
            // is dismissed in finally as soon as exitGroup returns, whether or not it threw.
            exitGroup(id, position);
        } catch (Exception e) {
            runOnUiThread(new ExitFailureRunnable(this));
        } finally {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    final void stopRefresh() {
        // Does nothing when the layout has not been bound yet.
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    protected void refreshPage() {
        // Sends the current page and pageSize with fixed "0" and "" arguments; the
        // MemberListCallback receives the response.
        dateService.getGroupMembers1(appSettings.getLatitude(), appSettings.getLongitude(),
                groupId, "0", "", page, pageSize, new MemberListCallback(this));
    }

    protected void loadNextPage() {
        // Incremented before the request, so the first call after loading page one asks for page
        // 2.
        page++;
        refreshPage();
    }

    final void updateFootView() {
        // The footer is shown only while hasMore is true.
        if (hasMore) {
            listView.showFootView();
        } else {
            listView.hideFootView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "requestCode:" + requestCode + "resultCode=" + resultCode);
        // ExitSuccessRunnable runs only when the result comes from the profile screen started with
        // request code 199 and that screen also returns 199.
        if (requestCode == 199 && resultCode == 199) {
            runOnUiThread(new ExitSuccessRunnable(this));
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        this.listView = (PowerfulListView) this
                .findViewById(R.id.list_view);
        this.refreshLayout = (PullRefreshLayout) this
                .findViewById(R.id.pull_refresh_layout);
        this.refreshLayout.setOnRefreshListener(this);
        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(new ListScrollListener(this));
    }

    @Override
    public void onGridItemClicked(View view, int which, long id) {

        // Recorded before the mode and bounds checks, so it is set even when the tap is ignored.
        clickedPosition = which;

        if (memberAdapter != null && memberAdapter.getType() == 0) {
            // 非删除模式
            if (members != null && which < members.size()) {
                Intent intent = new Intent(this,
                        ProfileActivity.class);
                // Long.parseLong throws NumberFormatException if the uid is not a decimal number.
                intent.putExtra("uid",
                        Long.parseLong(members.get(which).getUid()));
                intent.putExtra(
                        "avatar",
                        CommonUtils.getPicHeardUrl(
                                GroupMemberManagerActivity.this, members
                                        .get(which).getAvatar()));
                // The group id travels under the "username" key.
                intent.putExtra("username", groupId);
                intent.putExtra("owner", ownerMarker);
                intent.putExtra("chatType", 2);
                startActivityForResult(intent, 199);
            }

        } else {// 删除模式
            // Position 0 is never offered for removal, and taps past the end of members are
            // ignored.
            if (which != 0 && members != null
                    && which < members.size()) {
                final GroupMemberInfo memberInfo = members
                        .get(which);
                final String uid = memberInfo.getUid();
                final String username = memberInfo.getUsername();

                BeautyDialog dialog = new BeautyDialog(
                        GroupMemberManagerActivity.this,
                        2);
                // The confirm_remove_member string is formatted with the member's username as its
                // argument.
                dialog.setMessage(MessageFormat.format(
                        getString(R.string.confirm_remove_member),
                        username));

                dialog.setPositiveButton(
                        GroupMemberManagerActivity.this
                                .getString(R.string.delete),
                        new ConfirmRemoveClickListener(this, uid, which));

                dialog.setNegativeButton(
                        GroupMemberManagerActivity.this
                                .getString(R.string.cancel),
                        new CancelRemoveClickListener(this));

                dialog.show();
            }
        }
    }


    /**
     * 从群组中删除用户
     *
     * @param id
     */
    private void exitGroup(String id, int position) {

        // No reason is sent (exitReason stays empty); position is handed to the callback.
        groupService.groupExit(groupId, id, new ExitGroupCallback(this, position));

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from the first page.
        page = 1;
        refreshPage();
    }

}
