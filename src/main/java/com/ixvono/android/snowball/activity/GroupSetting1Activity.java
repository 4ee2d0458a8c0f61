/*
 * Shows a chat group's settings screen and lets the user join, quit, dissolve, upgrade, edit or
 * mute the group. onCreate binds the views, registers with EventBus and asks the user service for
 * the group detail, using the group id from the "group_info" intent extra and the last saved
 * location. isGroup and initView turn a loaded detail into screen state: the detail's role decides
 * userRole, which then picks which controls show and what each tap does. Rows routed through
 * onClick ignore taps until the groupDetail field is non-null, and a JoinGroupEvent on the bus
 * reloads the detail for the event's group id.
 */
package com.ixvono.android.snowball.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DroupDisce;
import com.ixvono.android.snowball.bean.EaseUser;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.db.InviteMessgeDao;
import com.ixvono.android.snowball.event.JoinGroupEvent;
import com.ixvono.android.snowball.http.HttpRequest;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The activity itself is the click listener for every setting row registered in bindListeners, so
 * one onClick switch on the view id routes all of them.
 */
public class GroupSetting1Activity extends SnowballActivity implements OnClickListener {
    private TextView pendingText, subtitleText, ownerName, memberCountText, maxUsersText, groupIdText, distanceText,
            descText, tagFirstText, tagSecondText, tagThirdText, noTagsText, upgradeText, actionText;
    private RelativeLayout pendingLayout, memberLayout, ownerLayout, headLayout, tagsLayout, editLayout, blockLayout;
    /**
     * JSON form of currentUser, built once in init and sent as the user argument each time the
     * group is quit.
     */
    private String currentUserJson;

    private ImageView headArrow, editArrow, tagsArrow, nonMemberIcon;
    private LinearLayout memberActionLayout, nonMemberActionLayout, dissolveLayout;
    private TextView nonMemberText;
    private EaseUser currentUser;
    private GroupService groupService;
    AlertDialog progressDialog2;
    /**
     * Detail of the group being shown; onClick, deleteGroup and the confirm dialog read it, and
     * onClick does nothing while it is still null.
     */
    DroupDisce groupDetail = null;

    private UserService userService;
    private AsyncImageView ownerAvatar, groupPic, memberAvatarFirst, memberAvatarSecond, memberAvatarThird;

    SnowballAppSettings appSettings;
    private View divider;
    private float longitude;
    private float latitude;
    private InviteMessgeDao inviteMessageDao2 = null;
    /**
     * Role as reported in the loaded group detail; isGroup copies it in, and initGroup treats any
     * value below 1 as not a member.
     */
    int role;
    /**
     * Screen role derived from role in initView: 1 when role is 2, otherwise 2. Value 1 unlocks
     * the editing rows and turns the member action into dissolve, value 2 makes it quit. It starts
     * at 2, so a tap before loading takes the quit path.
     */
    private int userRole = 2;
    GroupItemInfo groupInfo;
    BeautyDialog actionDialog;
    ImageView blockIcon, unblockIcon;
    /**
     * Set in isGroup from the detail's public flag; decides whether joining asks for a reason
     * first.
     */
    boolean isPublic = false;
    AlertDialog confirmDialog;
    /**
     * Type extra from the launching intent, passed to the first detail request; reloads triggered
     * by a JoinGroupEvent send an empty type instead.
     */
    String groupType = "";
    EMGroup emGroup = null;
    /**
     * Receives message 100 after initView has filled the views; how it handles that lies with
     * GroupSetting1Handler, which is given this activity.
     */
    Handler handler = new GroupSetting1Handler(this);

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.group_setting);
        showProgress();
        // init comes first because loadGroup needs the groupInfo and userService it sets up;
        // bindViews and bindListeners run before loadGroup so the views and the EventBus
        // registration exist when the detail arrives.
        init();
        initTitleNav();
        bindViews();
        bindListeners();
        loadGroup();
    }

    protected void initTitleNav() {
        setActionBarTitle("正在加载中...");
    }

    /**
     * The "group_info" extra has to be present, since loadGroup reads its group id straight away;
     * "type" may be absent and then passes on as null.
     */
    public void init() {
        showProgress();
        appSettings = SnowballAppSettings.getInstance(getApplicationContext());
        userService = new UserServiceImpl(this);
        inviteMessageDao2 = new InviteMessgeDao(this);
        groupService = new GroupServiceImpl(this);
        groupInfo = (GroupItemInfo) getIntent().getSerializableExtra("group_info");
        groupType = getIntent().getStringExtra("type");
        currentUser = new EaseUser();
        currentUser.setUsername(String.valueOf(appSettings.getUserName()));
        currentUser.setAvatar(appSettings.getUserAvatar());
        // The current user is described only by the stored username and avatar, serialized once
        // here rather than per request.
        currentUserJson = GsonUtils.getGson().toJson(currentUser);
    }

    private void bindViews() {
        pendingText = (TextView) findViewById(R.id.pending_text);
        subtitleText = (TextView) findViewById(R.id.sub_title);
        pendingLayout = (RelativeLayout) findViewById(R.id.pending_layout);
        divider = (View) this.findViewById(R.id.divider);
        ownerName = (TextView) findViewById(R.id.owner_name);
        memberCountText = (TextView) findViewById(R.id.member_count);
        maxUsersText = (TextView) findViewById(R.id.group_max_users);
        groupIdText = (TextView) findViewById(R.id.group_id);
        distanceText = (TextView) findViewById(R.id.distance);
        descText = (TextView) findViewById(R.id.group_desc);
        ownerAvatar = (AsyncImageView) findViewById(R.id.owner_avatar);
        groupPic = (AsyncImageView) findViewById(R.id.group_pic);
        tagFirstText = (TextView) findViewById(R.id.group_tag_first);
        tagSecondText = (TextView) findViewById(R.id.group_tag_second);
        tagThirdText = (TextView) findViewById(R.id.group_tag_third);
        noTagsText = (TextView) findViewById(R.id.no_tags);
        actionText = (TextView) findViewById(R.id.member_layout_text);
        memberActionLayout = (LinearLayout) findViewById(R.id.member_layout);
        nonMemberActionLayout = (LinearLayout) findViewById(R.id.non_member_layout);
        nonMemberText = (TextView) findViewById(R.id.non_member_add_text);
        nonMemberIcon = (ImageView) findViewById(R.id.non_member_add_icon);
        dissolveLayout = (LinearLayout) findViewById(R.id.dissolve_layout);
        memberAvatarFirst = (AsyncImageView) findViewById(R.id.member_avatar_first);
        memberAvatarSecond = (AsyncImageView) findViewById(R.id.member_avatar_second);
        memberAvatarThird = (AsyncImageView) findViewById(R.id.member_avatar_third);
        memberLayout = (RelativeLayout) findViewById(R.id.member_item_layout);
        ownerLayout = (RelativeLayout) findViewById(R.id.owner_layout);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        tagsLayout = (RelativeLayout) findViewById(R.id.tags_layout);
        upgradeText = (TextView) findViewById(R.id.upgrade_text);
        headArrow = (ImageView) findViewById(R.id.head_arrow);
        editLayout = (RelativeLayout) findViewById(R.id.edit_layout);
        editArrow = (ImageView) findViewById(R.id.edit_arrow);
        tagsArrow = (ImageView) findViewById(R.id.tags_arrow);
        blockLayout = (RelativeLayout) findViewById(R.id.block_group_layout);
        blockIcon = (ImageView) findViewById(R.id.block_group_icon);
        unblockIcon = (ImageView) findViewById(R.id.unblock_group_icon);
    }

    /**
     * Registering with EventBus here is balanced by the unregister in onDestroy; a JoinGroupEvent
     * posted in between reaches onEvent.
     */
    private void bindListeners() {
        pendingLayout.setOnClickListener(this);
        dissolveLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        tagsLayout.setOnClickListener(this);
        upgradeText.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        blockLayout.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the detail for the group id carried by the event, with an empty type rather than the
     * intent's type.
     */
    public void onEvent(JoinGroupEvent event) {
        loadGroupDetail(event.getId(), "");
    }

    private void loadGroup() {
        loadGroupDetail(groupInfo.getGroup_id(), groupType);
    }

    /**
     * Reads the last saved coordinates from the "cookie" preferences; either one defaults to 0
     * when absent, so a device with no saved fix sends 0, 0.
     */
    private void loadLocation() {
        SharedPreferences shared = getSharedPreferences("cookie", Context.MODE_PRIVATE);
        latitude = shared.getFloat("latitude", 0);
        longitude = shared.getFloat("longitude", 0);
    }

    /**
     * Sends a join request through the group service with the fixed type "easemob"; token carries
     * the typed reason, or an empty string for a public group, and the outcome goes to
     * GroupApplyCallback.
     */
    private void applyToGroup(String id, String token) {
        groupService.groupApply(id, "easemob", token, new GroupApplyCallback(this));
    }

    /**
     * Switches between member and non-member controls: a role below 1, such as 0 or -1, shows only
     * the join row, while 1 or more shows block, dissolve and the member action. Each call also
     * attaches fresh join and member action listeners, replacing earlier ones.
     */
    public void initGroup() {
        if (role < 1) {
            dissolveLayout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.GONE);
            memberActionLayout.setVisibility(View.GONE);
            nonMemberActionLayout.setVisibility(View.VISIBLE);
        } else {
            blockLayout.setVisibility(View.VISIBLE);
            dissolveLayout.setVisibility(View.VISIBLE);
            memberActionLayout.setVisibility(View.VISIBLE);
            nonMemberActionLayout.setVisibility(View.GONE);
        }
        nonMemberActionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining a non-public group needs a reason, which is sent as the apply token. A
                // public group is applied to without one.
                if (!isPublic) {
                    final EditText reasonEdit = new EditText(GroupSetting1Activity.this);
                    confirmDialog = new AlertDialog.Builder(GroupSetting1Activity.this)
                            .setTitle("请输入理由")
                            .setView(reasonEdit)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The reason is read only when OK is pressed, so leaving the
                                    // field blank sends an empty token.
                                    applyToGroup(String.valueOf(groupInfo.getGroup_id()), reasonEdit.getText()
                                            .toString());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    confirmDialog.show();
                } else {
                    applyToGroup(String.valueOf(groupInfo.getGroup_id()), "");
                }
            }
        });
        memberActionLayout.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // An owner (userRole 1) gets a dissolve confirmation first; anyone else quits at
                // once with no dialog.
                if (userRole == 1) {
                    showActionDialog(userRole);
                } else {
                    quitGroup(groupDetail, currentUserJson);
                }
            }
        });
    }

    /**
     * Location is refreshed from preferences before every request so the distance in the detail
     * uses the latest saved fix; the result goes to GroupDetailCallback.
     */
    final void loadGroupDetail(final String id, final String type) {
        loadLocation();
        userService.getGroupDetail(id, type, latitude, longitude, new GroupDetailCallback(this));
    }

    @SuppressLint("NewApi")
    public void initView(final DroupDisce groupDetail) {
        // Only role 2 gets owner controls: the upgrade button, the pending requests row with its
        // divider, and the arrows on the head, edit and tags rows. Other roles hide them, with
        // INVISIBLE for the button and arrows so the layout keeps their space, and GONE for the
        // pending row and divider.
        if (role == 2) {
            userRole = 1;
            upgradeText.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            headArrow.setVisibility(View.VISIBLE);
            editArrow.setVisibility(View.VISIBLE);
            tagsArrow.setVisibility(View.VISIBLE);
        } else {
            userRole = 2;
            upgradeText.setVisibility(View.INVISIBLE);
            pendingLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            headArrow.setVisibility(View.INVISIBLE);
            editArrow.setVisibility(View.INVISIBLE);
            tagsArrow.setVisibility(View.INVISIBLE);
        }
        // Sets the member action label to the dissolve text for userRole 1 and the quit text for
        // userRole 2.
        switch (userRole) {
        case 1:
            actionText.setText("解散群组");
            break;

        case 2:
            actionText.setText("退出群组");
            break;
        default:
            break;
        }

        distanceText.setText(groupDetail.getDistance());
        // Concatenating with an empty string turns the id into text before it is shown.
        groupIdText.setText("" + groupDetail.getId());
        ownerName.setText(groupDetail.getOwner().getUsername());
        ImageLoader.getInstance().displayImage(
                CommonUtils.getPicHeardUrl(this, groupDetail.getOwner().getAvatar()), ownerAvatar,
                SnowballApplication.getImageSmallOptionsInstance());
        ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, groupDetail.getPic()), groupPic,
                SnowballApplication.getImageSmallOptionsInstance());
        memberCountText.setText("" + groupDetail.getCount());
        // Shown after the member count, so 12 members with a limit of 50 reads "12" and "/50".
        maxUsersText.setText("/" + groupDetail.getMaxusers());
        descText.setText(groupDetail.getDesc());
        // Up to three member avatar URLs are shown: a length from 1 to 3 shows that many avatar
        // views and hides the rest, while any other length, or a null array, leaves the avatar
        // views as they were.
        String[] users = groupDetail.getUsers();

        if (users != null) {
            if (users.length == 1) {
                memberAvatarFirst.setVisibility(View.VISIBLE);
                memberAvatarSecond.setVisibility(View.GONE);
                memberAvatarThird.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, users[0]), memberAvatarFirst,
                        SnowballApplication.getImageSmallOptionsInstance());
            }
            if (users.length == 2) {
                memberAvatarFirst.setVisibility(View.VISIBLE);
                memberAvatarSecond.setVisibility(View.VISIBLE);
                memberAvatarThird.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, users[0]), memberAvatarFirst,
                        SnowballApplication.getImageSmallOptionsInstance());
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, users[1]), memberAvatarSecond,
                        SnowballApplication.getImageSmallOptionsInstance());
            }
            if (users.length == 3) {
                memberAvatarFirst.setVisibility(View.VISIBLE);
                memberAvatarSecond.setVisibility(View.VISIBLE);
                memberAvatarThird.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, users[0]), memberAvatarFirst,
                        SnowballApplication.getImageSmallOptionsInstance());
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, users[1]), memberAvatarSecond,
                        SnowballApplication.getImageSmallOptionsInstance());
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, users[2]), memberAvatarThird,
                        SnowballApplication.getImageSmallOptionsInstance());
            }
        }

        // Tags arrive as one comma separated string; "a,b" splits into two tags and fills the
        // first two tag views, and a trailing comma adds no empty tag because split drops trailing
        // empty strings. A null or empty string counts as no tags.
        String tags = groupDetail.getTags();
        String[] tagArray = null;
        if (tags != null && tags.length() > 0) {
            tagArray = tags.split(",");
        }

        // A non-empty array hides the no-tags text, but only lengths 1 to 3 change the tag views.
        if (tagArray != null) {
            noTagsText.setVisibility(View.GONE);
            if (tagArray.length == 1) {
                tagFirstText.setVisibility(View.VISIBLE);
                tagSecondText.setVisibility(View.GONE);
                tagThirdText.setVisibility(View.GONE);
                tagFirstText.setText(tagArray[0]);
            }

            if (tagArray.length == 2) {
                tagFirstText.setVisibility(View.VISIBLE);
                tagSecondText.setVisibility(View.VISIBLE);
                tagThirdText.setVisibility(View.GONE);
                tagFirstText.setText(tagArray[0]);
                tagSecondText.setText(tagArray[1]);
            }

            if (tagArray.length == 3) {
                tagFirstText.setVisibility(View.VISIBLE);
                tagSecondText.setVisibility(View.VISIBLE);
                tagThirdText.setVisibility(View.VISIBLE);
                tagFirstText.setText(tagArray[0]);
                tagSecondText.setText(tagArray[1]);
                tagThirdText.setText(tagArray[2]);
            }
        } else {
            // With no tags, an owner sees the first tag view restyled as a green "+ edit tags"
            // button, matching the tags row that opens the tag editor for owners; others see the
            // no-tags text instead.
            if (userRole == 1) {
                noTagsText.setVisibility(View.GONE);
                tagFirstText.setVisibility(View.VISIBLE);
                tagSecondText.setVisibility(View.GONE);
                tagThirdText.setVisibility(View.GONE);
                tagFirstText.setBackgroundResource(R.drawable.btn_green_selector);
                tagFirstText.setTextColor(Color.rgb(243, 243, 243));
                tagFirstText.setText("+ 编辑标签");
            } else {
                tagFirstText.setVisibility(View.GONE);
                tagSecondText.setVisibility(View.GONE);
                tagThirdText.setVisibility(View.GONE);
                noTagsText.setVisibility(View.VISIBLE);
            }
        }

        // Posted last, once every view has been filled from the detail.
        handler.sendEmptyMessage(100);
    }

    /**
     * Applies a loaded detail: pending request text, title, public flag and role, then initView,
     * then GroupInfoTask on the shared thread pool with the same detail. role must be set before
     * initView, which reads it to pick userRole.
     */
    public void isGroup(DroupDisce groupDetail) {
        if (groupDetail.getPendingCount() > 0) {
            String ct = groupDetail.getPendingCount() + "个待处理的请求";
            // number of digits of the count, highlighted in red
            int bit = 1;
            // For example 37 pending gives bit 2, so the red span covers "37", indices 0 to 2 of
            // the text; counts of 1000 or more colour only the first 4 characters.
            if (groupDetail.getPendingCount() < 10) {
                bit = 1;
            } else if (groupDetail.getPendingCount() < 100) {
                bit = 2;
            } else if (groupDetail.getPendingCount() < 1000) {
                bit = 3;
            } else {
                bit = 4;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(ct);
            style.setSpan(new ForegroundColorSpan(Color.RED), 0, bit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pendingText.setText(style);
        } else {
            pendingText.setText("暂时没有新申请");
        }

        // The title uses the name from the intent's group info, not from the loaded detail.
        setActionBarTitle(groupInfo.getGroupname());
        // Only the exact string "0" means not public; any other value marks the group public.
        if (groupDetail.getIsPublic().equals("0")) {
            isPublic = false;
        } else {
            isPublic = true;
        }
        role = groupDetail.getRole();
        initView(groupDetail);

        ThreadPoolManager.getInstance().execute(new GroupInfoTask(this, groupDetail));
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Every row handled here needs the loaded detail, so taps before it arrives are dropped.
        if (groupDetail == null) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
        case R.id.dissolve_layout:
            showActionDialog(userRole);
            break;

        case R.id.pending_layout:
            // The request review screen opens only with at least one pending request; the group_id
            // extra is parsed into a Long, so it must be numeric text.
            if (groupDetail.getPendingCount() > 0) {
                intent = new Intent(GroupSetting1Activity.this, NewGroupApplyCheckActivity.class);
                Log.d("groupItemInfo", groupDetail.toString());
                intent.putExtra("groupId", Long.valueOf(groupInfo.getGroup_id()));
                intent.putExtra("id", "" + groupDetail.getId());
                intent.putExtra("groupName", groupInfo.getGroupname());
                startActivity(intent);
            }

            break;

        case R.id.head_layout:
            // The head, tags and edit rows open their editors only for userRole 1, each with
            // request code 1000; for other roles the tap does nothing.
            if (userRole == 1) {
                intent = new Intent(this, GroupCreateHeadActivity.class);
                intent.putExtra("update", 1);
                intent.putExtra("group_id", "" + groupDetail.getId());
                intent.putExtra("tags", groupDetail.getTags());
                intent.putExtra("headImg", CommonUtils.getPicHeardUrl(this, groupDetail.getPic()));
                startActivityForResult(intent, 1000);
            }
            break;

        case R.id.tags_layout:
            if (userRole == 1) {
                intent = new Intent(this, GroupTagsCreateActivity.class);
                intent.putExtra("fromAct", 1);
                intent.putExtra("tags", groupDetail.getTags());
                intent.putExtra("group_id", groupDetail.getId());
                startActivityForResult(intent, 1000);
            }
            break;

        case R.id.edit_layout:
            if (userRole == 1) {
                intent = new Intent(this, GroupCreateActivity.class);
                Log.d("groupItemInfo", groupInfo.toString());
                intent.putExtra("fromAct", 1);
                intent.putExtra("group_name", groupInfo.getGroupname());
                intent.putExtra("group_desc", descText.getText().toString());
                intent.putExtra("group_id", "" + groupDetail.getId());
                intent.putExtra("type", "easemob");
                intent.putExtra("tags", groupDetail.getTags());
                startActivityForResult(intent, 1000);
            }

            break;

        case R.id.upgrade_text:
            // The upgrade button reuses the confirm dialog with type 3, whose OK leads to
            // updateMaxUsers.
            showActionDialog(3);
            break;

        case R.id.owner_layout:
            intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("uid", groupDetail.getOwner().getUid());
            intent.putExtra("avatar", CommonUtils.getPicHeardUrl(this, groupDetail.getOwner().getAvatar()));
            intent.putExtra("username", groupDetail.getOwner().getUsername());
            startActivity(intent);
            break;
        // The member screen gets the group info bundle and userRole as ownerMarker, so it can tell
        // an owner (1) from anyone else (2).
        case R.id.member_item_layout:
            intent = new Intent(this, GroupMemberManagerActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("group_info", groupInfo);
            Log.e("ownerMarker", userRole + "===========" + groupDetail.getId());
            intent.putExtra("ownerMarker", userRole);
            intent.putExtras(data);

            intent.putExtra("group_id", "" + groupDetail.getId());
            startActivityForResult(intent, 1000);
            break;
        case R.id.block_group_layout:

            // Owners cannot mute their own group. For others a visible blockIcon marks messages as
            // blocked, so the tap switches to the other state.
            if (userRole == 1) {
                Toast.makeText(this, "群主不可屏蔽哦", Toast.LENGTH_SHORT).show();
            } else {
                if (EMGroupManager.getInstance() != null) {
                    try {
                        if (blockIcon.getVisibility() == View.VISIBLE) {
                            // this group is block, now unblock it
                            System.out.println("change to unblock group msg" + groupInfo);
                            // The icons swap only after the chat SDK call returns without
                            // throwing; on failure the old state stays on screen and a toast
                            // reports the failure.
                            try {
                                EMGroupManager.getInstance().unblockGroupMessage(groupInfo.getGroup_id());
                                blockIcon.setVisibility(View.INVISIBLE);
                                unblockIcon.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, "免打扰请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            System.out.println("change to block group msg" + groupInfo);
                            try {
                                EMGroupManager.getInstance().blockGroupMessage(groupInfo.getGroup_id());
                                blockIcon.setVisibility(View.VISIBLE);
                                unblockIcon.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, "免打扰请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            break;

        default:
            break;
        }
    }

    /**
     * Builds a two-button confirm dialog whose message and OK action depend on type: 1 dissolves
     * through deleteGroup, 2 quits and 3 calls updateMaxUsers. Any other type leaves the message
     * unset and OK does nothing.
     */
    private void showActionDialog(int type) {
        final int actionType = type;
        actionDialog = new BeautyDialog(this, 2);
        final Resources res = getResources();
        if (type == 2) {
            actionDialog.setMessage("您确认要退出" + groupInfo.getGroupname() + "群组吗？");
        } else if (type == 1) {
            actionDialog.setMessage("您确认要解散" + groupInfo.getGroupname() + "群组吗？");
        } else if (type == 3) {
            actionDialog.setMessage("您确认要升级" + groupInfo.getGroupname() + "群组吗？");
        }
        actionDialog.setPositiveButton(res.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {

            @Override
            public void onPositiveButtonDown(BeautyDialog dialog) {
                if (actionType == 1) {
                    deleteGroup();
                } else if (actionType == 2) {
                    // A role of -1 in the detail skips the quit call; any other role quits with
                    // the current user's JSON.
                    switch (groupDetail.getRole()) {
                    case -1:
                        break;
                    default:
                        quitGroup(groupDetail, currentUserJson);
                        break;
                    }
                } else if (actionType == 3) {
                    updateMaxUsers(groupDetail);
                }
            }
        });
        actionDialog.setNegativeButton(res.getString(R.string.cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {

            @Override
            public void onNegativeButtonDown(BeautyDialog dialog) {
                actionDialog.dismiss();
            }
        });
        actionDialog.show();
    }

    /**
     * Asks the user service to delete the group by its detail id, with the result going to
     * DeleteGroupCallback; without a loaded detail it only closes the dialog and the progress
     * indicator.
     */
    final void deleteGroup() {
        if (groupDetail != null)
            userService.delGroup(groupDetail.getId(), new DeleteGroupCallback(this));
        else {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            actionDialog.dismiss();
            hideProgress();
        }
    }

    /**
     * Leaves the group in the chat SDK first, printing and ignoring any exception, then tells the
     * server through the group service either way, so a chat SDK failure does not stop the server
     * call. A null group does nothing.
     */
    private void quitGroup(DroupDisce group, String user) {
        if (group == null)
            return;
        try {
            EMGroupManager groupManager = EMGroupManager.getInstance();
            if (groupManager != null)
                groupManager.exitFromGroup(group.getGroup_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server call uses the detail's id, while the chat SDK call above uses its group_id.
        groupService.quitGroup("" + group.getId(), user, new QuitGroupCallback(this, group));
    }

    private void updateMaxUsers(DroupDisce group) {
        Log.d("info", group.toString());
        if (group != null) {
            // The upgrade request uses the detail's id; UpdateMaxUsersCallback receives the result
            // together with the group.
            groupService.updateMaxUsers("" + group.getId(), new UpdateMaxUsersCallback(this, group));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The action bar home item closes the screen and returns false; other items go to the
     * superclass, whose answer is returned.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    /**
     * Stops HTTP requests tied to this activity, unregisters from EventBus to match bindListeners,
     * and dismisses progressDialog2 if it is showing so it does not outlive the window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpRequest.stopHttpRequest(this);
        EventBus.getDefault().unregister(this);
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }
}
