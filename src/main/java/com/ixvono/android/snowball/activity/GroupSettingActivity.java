/*
 * Shows one group's profile and actions. onCreate binds the views and click targets, then loads
 * the details by chat group id and type. A loaded GroupDetail fills the screen through
 * onGroupLoaded, and onClick acts on groupDetail, ignoring taps until it is set. Dissolve, quit
 * and raise-limit share one confirm dialog keyed by an action number. Child screens started with
 * request 1000 trigger a reload when they answer 1000 or RESULT_OK, and handler's pending messages
 * are dropped on destroy.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMGroupManager;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupDetail;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群资料：群主可编辑、升级、解散，成员可退出或屏蔽群消息，非成员可申请加入。
 * The group comes in as "group_info" and is loaded by its chat group id with the "type" extra;
 * the role in the reply (2 owner, 1 member, 0 none) decides which actions show.
 */
public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {

    TextView pendingText, ownerName, memberCountText, maxUsersText, groupIdText, descText,
            tagFirstText, tagSecondText, tagThirdText, noTagsText, upgradeText, actionText;
    View pendingLayout, memberLayout, ownerLayout, headLayout, tagsLayout, editLayout, blockLayout, divider;
    ImageView ownerAvatar, groupPic, headArrow, editArrow, tagsArrow, blockIcon, unblockIcon;
    /**
     * The three avatar slots of the member row; onGroupLoaded fills at most three and hides the
     * slots it has no member for.
     */
    ImageView[] memberAvatars;
    LinearLayout memberActionLayout, nonMemberActionLayout, dissolveLayout;

    /**
     * Comes from the intent and supplies the chat group id for the first load; it is also passed
     * on to the member screen.
     */
    GroupItemInfo groupInfo;
    /**
     * Stays null until assigned; onClick ignores every tap while it is null, and deleteGroup and
     * the confirm dialog read it without a check.
     */
    GroupDetail groupDetail;
    /**
     * Passed unchanged with every load and to the avatar and edit screens.
     */
    String type;
    UserSettings currentUser;
    BeautyDialog beautyDialog;
    AlertDialog muteDialog;
    AlertDialog exitDialog;
    /**
     * Cleared in onDestroy so that no queued message runs against a destroyed screen.
     */
    Handler handler = new GroupSettingHandler(this);

    private UserService userService;
    private GroupService groupService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_setting);
        userService = new UserServiceImpl(this);
        groupService = new GroupServiceImpl(this);
        currentUser = UserSettings.getInstance();
        // The cast expects the caller to put a GroupItemInfo; without one, groupInfo is null and
        // onCreate fails at getGroupName.
        groupInfo = (GroupItemInfo) getIntent().getSerializableExtra("group_info");
        type = getIntent().getStringExtra("type");

        pendingText = (TextView) findViewById(R.id.pending_text);
        pendingLayout = findViewById(R.id.pending_layout);
        divider = findViewById(R.id.divider);
        ownerName = (TextView) findViewById(R.id.owner_name);
        memberCountText = (TextView) findViewById(R.id.member_count);
        maxUsersText = (TextView) findViewById(R.id.group_max_users);
        groupIdText = (TextView) findViewById(R.id.group_id);
        descText = (TextView) findViewById(R.id.group_desc);
        ownerAvatar = (ImageView) findViewById(R.id.owner_avatar);
        groupPic = (ImageView) findViewById(R.id.group_pic);
        tagFirstText = (TextView) findViewById(R.id.group_tag_first);
        tagSecondText = (TextView) findViewById(R.id.group_tag_second);
        tagThirdText = (TextView) findViewById(R.id.group_tag_third);
        noTagsText = (TextView) findViewById(R.id.no_tags);
        actionText = (TextView) findViewById(R.id.member_layout_text);
        memberActionLayout = (LinearLayout) findViewById(R.id.member_layout);
        nonMemberActionLayout = (LinearLayout) findViewById(R.id.non_member_layout);
        dissolveLayout = (LinearLayout) findViewById(R.id.dissolve_layout);
        memberAvatars = new ImageView[]{(ImageView) findViewById(R.id.member_avatar_first),
                (ImageView) findViewById(R.id.member_avatar_second), (ImageView) findViewById(R.id.member_avatar_third)};
        memberLayout = findViewById(R.id.member_item_layout);
        ownerLayout = findViewById(R.id.owner_layout);
        headLayout = findViewById(R.id.head_layout);
        tagsLayout = findViewById(R.id.tags_layout);
        upgradeText = (TextView) findViewById(R.id.upgrade_text);
        headArrow = (ImageView) findViewById(R.id.head_arrow);
        editLayout = findViewById(R.id.edit_layout);
        editArrow = (ImageView) findViewById(R.id.edit_arrow);
        tagsArrow = (ImageView) findViewById(R.id.tags_arrow);
        blockLayout = findViewById(R.id.block_group_layout);
        blockIcon = (ImageView) findViewById(R.id.block_group_icon);
        unblockIcon = (ImageView) findViewById(R.id.unblock_group_icon);

        // These views all share onClick, which tells them apart by id; the join row has its own
        // listener.
        for (View v : new View[]{pendingLayout, dissolveLayout, memberLayout, ownerLayout, headLayout, tagsLayout,
                upgradeText, editLayout, blockLayout, memberActionLayout}) {
            v.setOnClickListener(this);
        }
        nonMemberActionLayout.setOnClickListener(new GroupRequestSendClickListener(this));

        // With no name, no title is set here.
        if (groupInfo.getGroupName() != null) {
            showMessage(groupInfo.getGroupName());
        }
        // Progress shows from before the request until the reply.
        showLoading();
        loadGroupDetail(groupInfo.getEmGroupId(), type);
    }

    /**
     * Reads the latitude and longitude from UserSettings at call time, so each reload sends the
     * values stored then.
     */
    final void loadGroupDetail(String id, String type) {
        UserSettings settings = UserSettings.getInstance();
        userService.getGroupDetail(id, type, settings.getLatitude(), settings.getLongitude(),
                new GroupDetailLoadCallback(this));
    }

    /**
     * Fills the screen from a loaded group; owners (role 2) get the edit rows, members (role 1)
     * the quit and block rows, others the join row.
     */
    final void onGroupLoaded(GroupDetail group) {
        // 2 means owner and any value of 1 or more counts as member, so the owner is also a member
        // and plainMember excludes the owner. For example, role 1 shows the quit and block rows
        // and hides the join row; role 0 shows only the join row.
        int role = group.getRole();
        boolean owner = role == 2;
        boolean member = role >= 1;
        int ownerOnly = owner ? View.VISIBLE : View.GONE;
        // INVISIBLE keeps the space of the upgrade text and the arrows, while the owner-only rows
        // set to GONE are removed from the layout.
        upgradeText.setVisibility(owner ? View.VISIBLE : View.INVISIBLE);
        pendingLayout.setVisibility(ownerOnly);
        divider.setVisibility(ownerOnly);
        headArrow.setVisibility(owner ? View.VISIBLE : View.INVISIBLE);
        editArrow.setVisibility(owner ? View.VISIBLE : View.INVISIBLE);
        tagsArrow.setVisibility(owner ? View.VISIBLE : View.INVISIBLE);
        boolean plainMember = member && !owner;
        memberActionLayout.setVisibility(plainMember ? View.VISIBLE : View.GONE);
        blockLayout.setVisibility(plainMember ? View.VISIBLE : View.GONE);
        // The IM client is asked only for plain members; getGroup's result is used directly, so
        // the client must already hold the group.
        boolean blocked = plainMember && EMGroupManager.getInstance().getGroup(group.getEmGroupId()).isMsgBlocked();
        // Exactly one of the two icons is visible, and onClick reads blockIcon to learn the
        // current state.
        blockIcon.setVisibility(blocked ? View.VISIBLE : View.INVISIBLE);
        unblockIcon.setVisibility(blocked ? View.INVISIBLE : View.VISIBLE);
        dissolveLayout.setVisibility(ownerOnly);
        nonMemberActionLayout.setVisibility(member ? View.GONE : View.VISIBLE);
        // The member action row always reads as quit.
        actionText.setText(R.string.group_quit);

        if (group.getPendingCount() > 0) {
            String count = String.valueOf(group.getPendingCount());
            // The span covers the first count.length() characters, for example 0 to 2 for 12, so
            // the string resource must begin with the count.
            SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.group_pending_count, count));
            // Only the count is shown in red.
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pendingText.setText(text);
        } else {
            pendingText.setText(R.string.group_no_pending);
        }

        // The numeric group id is shown, not the chat group id.
        groupIdText.setText(String.valueOf(group.getId()));
        if (group.getOwner() != null) {
            ownerName.setText(group.getOwner().getUsername());
            ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, group.getOwner().getAvatar()),
                    ownerAvatar, SnowballApplication.getImageSmallOptionsInstance());
        }
        ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, group.getSmallPic()), groupPic,
                SnowballApplication.getImageSmallOptionsInstance());
        memberCountText.setText(String.valueOf(group.getCount()));
        // Shown right after the count, so a count of 35 and a limit of 50 read as 35/50.
        maxUsersText.setText("/" + group.getMaxUsers());
        descText.setText(group.getDesc());

        // A null member list hides all three slots, and two members leave the third slot hidden.
        List<GroupDetail.MemberInfo> members = group.getMemberInfos();
        for (int i = 0; i < memberAvatars.length; i++) {
            if (members != null && i < members.size()) {
                memberAvatars[i].setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this, members.get(i).getAvatar()),
                        memberAvatars[i], SnowballApplication.getImageSmallOptionsInstance());
            } else {
                memberAvatars[i].setVisibility(View.GONE);
            }
        }

        TextView[] tagViews = {tagFirstText, tagSecondText, tagThirdText};
        // Tags come as one comma-separated string, and null or empty gives no tags. For example,
        // "a,b,c,d" shows a, b and c and leaves d out, while "a" shows one tag and hides two
        // views.
        String[] tags = group.getTags() == null || group.getTags().length() == 0 ? new String[0]
                : group.getTags().split(",");
        for (int i = 0; i < tagViews.length; i++) {
            tagViews[i].setVisibility(i < tags.length ? View.VISIBLE : View.GONE);
            if (i < tags.length) {
                tagViews[i].setText(tags[i]);
            }
        }
        // The no-tags text appears only when the tag string held nothing.
        noTagsText.setVisibility(tags.length == 0 ? View.VISIBLE : View.GONE);
    }

    /** Sends a join request for the group; the reply reaches GroupStatusCallback. */
    final void applyGroup(String emGroupId, String uid) {
        groupService.groupApply(emGroupId, "easemob", uid, new GroupStatusCallback(this));
    }

    /**
     * A null group sends nothing; the callback receives the group for use after the reply.
     */
    final void quitGroup(GroupDetail group, String uid) {
        if (group == null) {
            return;
        }
        groupService.quitGroup(String.valueOf(group.getId()), uid, new GroupQuitCallback(this, group));
    }

    /**
     * Reads groupDetail directly, so it may only run after the details have loaded.
     */
    final void deleteGroup() {
        userService.delGroup(groupDetail.getId(), new GroupDeleteCallback(this));
    }

    /**
     * Action 3 of the confirm dialog: asks the server to raise the member limit; the reply shows
     * the group again and reloads its details.
     */
    final void showGroupDetail(GroupDetail group) {
        groupService.updateMaxUsers(String.valueOf(group.getId()), new GroupSettingUpdateCallback(this, group));
    }

    /** action: 1 dissolve, 2 quit, 3 raise the member limit. */
    private void showActionDialog(int action, int messageRes) {
        // Each call replaces the dialog field. The positive listener receives the action number
        // and the negative listener only the activity.
        beautyDialog = new BeautyDialog(this, 2);
        Resources res = getResources();
        // Each confirm message resource takes the group name as its format argument.
        beautyDialog.setMessage(getString(messageRes, groupDetail.getGroupName()));
        beautyDialog.setPositiveButton(res.getString(R.string.ok), new GroupSettingDialogPositiveListener(this, action));
        beautyDialog.setNegativeButton(res.getString(R.string.cancel), new GroupSettingDialogNegativeListener(this));
        beautyDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Nothing can be done before the details have loaded.
        if (groupDetail == null) {
            return;
        }
        // The head, tags and edit rows stay clickable for everyone, since only their arrows are
        // hidden, so the role is checked again here.
        boolean owner = groupDetail.getRole() == 2;
        Intent intent;
        switch (v.getId()) {
            case R.id.dissolve_layout:
                // The numbers 1, 2 and 3 stand for dissolve, quit and raise the member limit;
                // GroupSettingDialogPositiveListener gets the chosen one.
                showActionDialog(1, R.string.group_confirm_dissolve);
                break;
            case R.id.member_layout:
                showActionDialog(2, R.string.group_confirm_quit);
                break;
            case R.id.upgrade_text:
                showActionDialog(3, R.string.group_confirm_upgrade);
                break;
            case R.id.pending_layout:
                // With no pending requests, the row does nothing.
                if (groupDetail.getPendingCount() > 0) {
                    intent = new Intent(this, GroupRequestActivity.class);
                    intent.putExtra("group_id", String.valueOf(groupDetail.getId()));
                    // Every child screen uses request code 1000, which onActivityResult checks
                    // before reloading.
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.head_layout:
                if (owner) {
                    intent = new Intent(this, GroupAvatarActivity.class);
                    intent.putExtra("update", 1);
                    intent.putExtra("group_id", String.valueOf(groupDetail.getId()));
                    intent.putExtra("tags", groupDetail.getTags());
                    intent.putExtra("headImg", groupDetail.getSmallPic());
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.tags_layout:
                if (owner) {
                    intent = new Intent(this, GroupTagsCreateActivity.class);
                    intent.putExtra("fromAct", 1);
                    intent.putExtra("tags", groupDetail.getTags());
                    intent.putExtra("group_id", String.valueOf(groupDetail.getId()));
                    intent.putExtra("groupname", groupDetail.getGroupName());
                    intent.putExtra("desc", groupDetail.getDesc());
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.edit_layout:
                if (owner) {
                    intent = new Intent(this, GroupCreateActivity.class);
                    intent.putExtra("fromAct", 1);
                    intent.putExtra("group_name", groupDetail.getGroupName());
                    intent.putExtra("group_desc", groupDetail.getDesc());
                    intent.putExtra("group_id", String.valueOf(groupDetail.getId()));
                    intent.putExtra("type", type);
                    intent.putExtra("tags", groupDetail.getTags());
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.owner_layout:
                if (groupDetail.getOwner() != null) {
                    intent = new Intent(this, ProfileActivity.class);
                    // Here the owner's uid goes as returned by getUid, and the avatar as the full
                    // URL from getPicHeardUrl.
                    intent.putExtra("uid", groupDetail.getOwner().getUid());
                    intent.putExtra("avatar", CommonUtils.getPicHeardUrl(this, groupDetail.getOwner().getAvatar()));
                    intent.putExtra("username", groupDetail.getOwner().getUsername());
                    startActivity(intent);
                }
                break;
            case R.id.member_item_layout:
                intent = new Intent(this, GroupMemberManagerActivity.class);
                intent.putExtra("group_info", groupInfo);
                // ownerMarker is 1 for the owner and 2 for anyone else.
                intent.putExtra("ownerMarker", owner ? 1 : 2);
                intent.putExtra("group_id", String.valueOf(groupDetail.getId()));
                startActivityForResult(intent, 1000);
                break;
            case R.id.block_group_layout:
                // The visible icon tells the current state; it is swapped once the chat client
                // took the change.
                try {
                    if (blockIcon.getVisibility() == View.VISIBLE) {
                        EMGroupManager.getInstance().unblockGroupMessage(groupDetail.getEmGroupId());
                        blockIcon.setVisibility(View.INVISIBLE);
                        unblockIcon.setVisibility(View.VISIBLE);
                    } else {
                        EMGroupManager.getInstance().blockGroupMessage(groupDetail.getEmGroupId());
                        blockIcon.setVisibility(View.VISIBLE);
                        unblockIcon.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, R.string.group_block_failure, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit, tags and request screens answer 1000 after a change, the avatar screen
        // RESULT_OK: show it again.
        if (requestCode == 1000 && (resultCode == 1000 || resultCode == RESULT_OK) && groupDetail != null) {
            // Progress shows again until the new details arrive, reloaded by the chat group id
            // stored in groupDetail.
            showLoading();
            loadGroupDetail(groupDetail.getEmGroupId(), type);
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message of handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
