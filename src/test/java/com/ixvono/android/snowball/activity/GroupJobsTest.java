/*
 * Runs the group jobs end to end under Robolectric against ApiServer, checking both what the
 * screens show and what the group, group_apply and group_member tables hold afterwards. logIn
 * makes accounts: it registers a new phone, can give it an avatar, and stores the login so the
 * next Start.launch opens the app as that account. storeLogin switches between two accounts within
 * one test. Setup that is not being tested, such as creating a group, applying or accepting, goes
 * straight to the API through TestAccounts.call, and only the step being checked runs through the
 * UI. The navigation helpers assert which screen they reach, and the tap helpers settle
 * afterwards, so each next step sees a finished screen.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import apiserver.ApiServer;

/**
 * The group jobs: create a group with a place, find it nearby and by search, join it on the
 * owner's consent, see it in my groups, and quit it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Test
    public void createdGroupIsListedNearbyAndFoundBySearch() throws Exception {
        // The avatar is needed here: without one, the create item shows a tip dialog instead of
        // the create screen, as aGroupNeedsAnAvatarOfItsOwnerAndOfItsOwn checks.
        long owner = uid(logIn("group1", true));
        Start.launch();
        openGroups();
        startCreating();
        Start.step("type:et_group_name=周末羽毛球");
        Start.step("type:et_group_description=每周六下午一起打羽毛球");
        menu(R.id.menu_next);
        // One preset tag is picked and then one typed tag is added, so the stored tags are 运动,羽毛球
        // in that order.
        tapText("运动");
        Start.step("type:et_tag=羽毛球");
        Start.step("tap:btn_add_tag");
        menu(R.id.menu_next);
        // the first preset, after the camera tile
        Start.step("tap:gridview[2]");
        menu(R.id.menu_ok);

        // Badminton is the preset value the server stores for the grid tile that was tapped.
        assertEquals("小组创建成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> group = ApiServer.start().findOne("group", "groupname", "周末羽毛球");
        assertEquals(String.valueOf(owner), String.valueOf(group.get("uid")));
        assertEquals("每周六下午一起打羽毛球", group.get("desc"));
        assertEquals("运动,羽毛球", group.get("tags"));
        assertEquals("Badminton", group.get("preset"));
        // Parsed from its string form and compared with a tolerance of 0.001, so the check holds
        // whether the server keeps a number or a string.
        assertEquals(39.9087, Double.parseDouble(String.valueOf(group.get("latitude"))), 0.001);
        assertTrue(Start.current() instanceof GroupActivity);

        Start.step("back");
        // The group list is opened again after back, so it reloads and shows the new group nearby.
        openGroups();
        assertNotNull(shown("周末羽毛球"));
        tapText("搜索小组");
        Start.step("type:et_search=羽毛球");
        // Sends the search field's editor action to submit the query.
        Start.step("ime:et_search");
        tapText("周末羽毛球");
        // Waits until the description is on screen, which shows that the group's detail has
        // loaded.
        Start.settle(() -> shown("每周六下午一起打羽毛球") != null);
        assertTrue(Start.current() instanceof GroupSettingActivity);
        // The dissolve row shows because the account viewing the group owns it.
        assertEquals(View.VISIBLE, Start.current().findViewById(R.id.dissolve_layout).getVisibility());
        // one dissolve row: the member's quit row is not the owner's
        assertFalse(Start.current().findViewById(R.id.member_layout).isShown());
    }

    @Test
    public void nameAndDescriptionLengthsAreChecked() throws Exception {
        // In this test the description is long enough, so the first two toasts come from the name
        // alone.
        logIn("group2", true);
        Start.launch();
        openGroups();
        Activity create = startCreating();
        Start.step("type:et_group_name=羽毛球");
        Start.step("type:et_group_description=每周六下午一起打羽毛球");
        // assertSame shows that the screen did not advance, because menu returns whatever activity
        // is on top after settling.
        assertSame(create, menu(R.id.menu_next));
        assertEquals(create.getString(R.string.group_name_not_allow_less_than_4_worlds), ShadowToast.getTextOfLatestToast());
        // Worked lengths: the three-character 羽毛球 was refused by the short-name rule, this
        // twelve-character name is refused by the long-name rule, and the five-character 周末羽毛球
        // below passes.
        Start.step("type:et_group_name=周末一起打羽毛球的朋友们");
        assertSame(create, menu(R.id.menu_next));
        assertEquals(create.getString(R.string.group_name_not_allow_more_than_10_worlds), ShadowToast.getTextOfLatestToast());
        Start.step("type:et_group_name=周末羽毛球");
        // A four-character description is refused, while the eleven-character one typed earlier
        // passed.
        Start.step("type:et_group_description=打羽毛球");
        assertSame(create, menu(R.id.menu_next));
        assertEquals(create.getString(R.string.group_desc_not_allow_less_than_10_worlds), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupNeedsAnAvatarOfItsOwnerAndOfItsOwn() throws Exception {
        // This account has no avatar, so the create item stops at a dialog before any create
        // screen.
        logIn("group3", false);
        Start.launch();
        openGroups();
        // menu is used rather than startCreating, because the dialog that shows is the avatar tip
        // and there is nothing to confirm.
        menu(R.id.create);
        assertEquals(Start.current().getString(R.string.tip_no_avatar_no_group), dialogMessage());

        // A second account, with an avatar, reaches the create screen; logIn stores it, so the
        // relaunch opens the app as that account.
        logIn("group4", true);
        Start.launch();
        openGroups();
        startCreating();
        Start.step("type:et_group_name=周末爬山");
        Start.step("type:et_group_description=每周六上午一起去爬香山");
        menu(R.id.menu_next);
        // The second next leaves the tags page without choosing a tag and lands on the avatar
        // page.
        Activity avatar = menu(R.id.menu_next);
        // Pressing OK with no picture chosen keeps the avatar page, shows a toast, and writes no
        // group row.
        assertSame(avatar, menu(R.id.menu_ok));
        assertEquals(avatar.getString(R.string.no_group_avatar), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.start().find("group", "groupname", "周末爬山").isEmpty());
    }

    @Test
    public void atMostThreeTags() throws Exception {
        logIn("group5", true);
        Start.launch();
        openGroups();
        startCreating();
        Start.step("type:et_group_name=周末羽毛球");
        Start.step("type:et_group_description=每周六下午一起打羽毛球");
        Activity tags = menu(R.id.menu_next);
        tapText("运动");
        tapText("音乐");
        tapText("电影");
        tapText("美食");
        // Four taps against a limit of three: the fourth is refused with the toast formatted with
        // 3, and only the first three stay as children of selected_tags.
        assertEquals(tags.getString(R.string.tag_number_exceeded, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((ViewGroup) tags.findViewById(R.id.selected_tags)).getChildCount());
    }

    @Test
    public void applicantJoinsWhenTheOwnerAccepts() throws Exception {
        JsonObject ownerLogin = logIn("group6", true);
        // The group is made through the API as the owner. The member's login is stored last, so
        // the launch opens the app as the applicant.
        String gid = createGroup(ownerLogin, "夜跑小组", "每晚八点奥森夜跑集合");
        JsonObject memberLogin = logIn("group7", false);
        long member = uid(memberLogin);

        Start.launch();
        openGroups();
        tapText("夜跑小组");
        // The non-member row shows once the detail has loaded and the app knows this account is
        // not in the group.
        Start.settle(() -> Start.current().findViewById(R.id.non_member_layout).isShown());
        // a non-member sees neither the owner's requests nor the member's quit
        assertFalse(Start.current().findViewById(R.id.pending_text).isShown());
        assertFalse(Start.current().findViewById(R.id.member_layout_text).isShown());
        tapView(R.id.non_member_layout);
        // The join tap writes an application row for this group and user, which the owner later
        // sees as pending.
        assertNotNull(ApiServer.start().findOne("group_apply", "gid", gid, "uid", member));

        // Switches the stored account back to the owner before relaunching. The password must be
        // the one logIn registered.
        storeLogin(ownerLogin, "group6");
        Start.launch();
        // Tab 1 lists the groups the account created.
        openMyGroup(1, "夜跑小组");
        Activity setting = Start.current();
        tapView(R.id.pending_layout);
        Activity requests = Start.current();
        assertTrue(requests instanceof GroupRequestActivity);
        // Accepting turns the application into a group_member row with role 1 and deletes the
        // application, as the next two assertions check.
        Start.step("tap:accept");

        assertNotNull(ApiServer.start().findOne("group_member", "gid", gid, "uid", member, "role", 1));
        assertNull(ApiServer.start().findOne("group_apply", "gid", gid, "uid", member));
        Start.step("back");
        // The settings screen refreshes on return, and its count becomes 2, the owner plus the
        // accepted member, so the check waits for it.
        Start.settle(() -> "2".equals(((TextView) setting.findViewById(R.id.member_count)).getText().toString()));
        assertEquals(setting.getString(R.string.group_no_pending),
                ((TextView) setting.findViewById(R.id.pending_text)).getText().toString());

        // the owner removes the member again
        tapView(R.id.member_item_layout);
        // The member list enters delete mode. The member is picked by the username from its login,
        // and the positive dialog button removes the row.
        menu(R.id.action_delete);
        tapText(memberLogin.getAsJsonObject("data").get("username").getAsString());
        Start.step("tap:dialog_positive_button");
        assertNull(ApiServer.start().findOne("group_member", "gid", gid, "uid", member));
        Start.step("back");
        // The count falls back to 1, the owner alone, once the settings screen refreshes.
        Start.settle(() -> "1".equals(((TextView) setting.findViewById(R.id.member_count)).getText().toString()));
        assertEquals("1", ((TextView) setting.findViewById(R.id.member_count)).getText().toString());
    }

    @Test
    public void myCreatedGroupsShowTheAcceptedMemberOnReturn() throws Exception {
        JsonObject ownerLogin = logIn("group10", true);
        String gid = createGroup(ownerLogin, "晨跑小组", "每天早上六点晨跑集合");
        // The applicant's login is used only for its token and is never stored, so after
        // storeLogin the app still launches as the owner.
        TestAccounts.call("api/message/group/apply", "token=" + token(logIn("group11", false)) + "&gid=" + gid);
        storeLogin(ownerLogin, "group10");

        Start.launch();
        openMyGroup(1, "晨跑小组");
        tapView(R.id.pending_layout);
        Start.step("tap:accept");
        // Three backs lead from the requests screen, through settings and the chat, to my groups,
        // which must show the new count 2 人 when it reappears.
        Start.step("back");
        Start.step("back");
        Start.step("back");
        assertTrue(Start.current() instanceof GroupMineActivity);
        assertNotNull(shown("2 人"));
    }

    @Test
    public void myCreatedGroupsShowTheRemovedMemberOnReturn() throws Exception {
        JsonObject ownerLogin = logIn("group12", true);
        String gid = createGroup(ownerLogin, "周末骑行小组", "每周六早上骑行集合");
        JsonObject memberLogin = logIn("group13", false);
        TestAccounts.call("api/message/group/apply", "token=" + token(memberLogin) + "&gid=" + gid);
        // The owner accepts through the batch join API, so the group already has two members
        // before the UI opens.
        TestAccounts.call("api/message/group/joinGroupByBatch", "token=" + token(ownerLogin) + "&gid=" + gid + "&uids=" + uid(memberLogin));
        storeLogin(ownerLogin, "group12");

        Start.launch();
        openMyGroup(1, "周末骑行小组");
        tapView(R.id.member_item_layout);
        menu(R.id.action_delete);
        // The second name_view row is ticked for removal. After confirming and three backs, the
        // created-groups list must show 1 人.
        Start.step("tap:name_view#2");
        Start.step("tap:dialog_positive_button");
        Start.step("back");
        Start.step("back");
        Start.step("back");
        assertTrue(Start.current() instanceof GroupMineActivity);
        assertNotNull(shown("1 人"));
    }

    @Test
    public void memberSeesTheGroupInMyGroupsAndQuitsIt() throws Exception {
        JsonObject ownerLogin = logIn("group8", true);
        String gid = createGroup(ownerLogin, "读书会小组", "每月共读一本好书交流");
        JsonObject memberLogin = logIn("group9", false);
        long member = uid(memberLogin);
        TestAccounts.call("api/message/group/apply", "token=" + token(memberLogin) + "&gid=" + gid);
        TestAccounts.call("api/message/group/joinGroupByBatch", "token=" + token(ownerLogin) + "&gid=" + gid + "&uids=" + member);

        Start.launch();
        // Tab 0 lists the groups the account joined. For a member, the member row is labelled with
        // the quit text.
        openMyGroup(0, "读书会小组");
        assertEquals(Start.current().getString(R.string.group_quit),
                ((TextView) Start.current().findViewById(R.id.member_layout_text)).getText().toString());
        // the icons tell that the group's messages arrive; a tap blocks them
        assertEquals(View.INVISIBLE, Start.current().findViewById(R.id.block_group_icon).getVisibility());
        tapView(R.id.block_group_layout);
        // The block is checked on the IM SDK's group record. That record is keyed by the group_id
        // the server stored for this group, not by gid.
        String emGroupId = String.valueOf(ApiServer.start().findOne("group", "id", gid).get("group_id"));
        assertTrue(EMGroupManager.getInstance().getGroup(emGroupId).isMsgBlocked());
        tapView(R.id.member_layout);
        // The positive dialog button confirms quitting.
        Start.step("tap:dialog_positive_button");

        // Quitting deletes only this member's row; the group row stays.
        assertNull(ApiServer.start().findOne("group_member", "gid", gid, "uid", member));
        assertNotNull(ApiServer.start().findOne("group", "id", gid));
    }

    /** Main screen, discovery tab, the group entry. */
    private static void openGroups() throws Exception {
        Start.step("tap:rb_discovery");
        // The group entry is found by the app's own group string, so the tap follows the app's
        // language.
        tapText(Start.current().getString(R.string.group));
        assertTrue(Start.current() instanceof GroupActivity);
    }

    /** The create menu of the group list, confirmed. */
    private static Activity startCreating() throws Exception {
        menu(R.id.create);
        // The create item asks for confirmation first; the positive button leads to the create
        // screen.
        Start.step("tap:dialog_positive_button");
        assertTrue(Start.current() instanceof GroupCreateActivity);
        return Start.current();
    }

    /** Mine tab, my groups, the tab of joined (0) or created (1) groups, the group, its chat, its settings. */
    private static void openMyGroup(int tab, String name) throws Exception {
        Start.step("tap:rb_my");
        Start.step("tap:settings_group_mine");
        assertTrue(Start.current() instanceof GroupMineActivity);
        View title = ((GroupMineActivity) Start.current()).getSupportActionBar().getCustomView();
        title.findViewById(tab).performClick();
        // Waits for the list to load the named group before tapping it.
        Start.settle(() -> shown(name) != null);
        tapText(name);
        assertTrue(Start.current() instanceof ChatActivity);
        menu(R.id.menu_group);
        // Settles until both the group's name and its id text are filled in, since both arrive
        // after the settings screen opens.
        Start.settle(() -> shown(name) != null && ((TextView) Start.current().findViewById(R.id.group_id)).length() > 0);
        assertTrue(Start.current() instanceof GroupSettingActivity);
    }

    /** Creates a group as its owner's own client would; returns its number. */
    private static String createGroup(JsonObject owner, String name, String desc) throws Exception {
        // The name and description are URL-encoded because the form body carries Chinese text.
        // Tags are left empty, public is 0, and the preset and coordinates are fixed.
        TestAccounts.call("api/v1/user/createGroup", "token=" + token(owner) + "&groupname=" + URLEncoder.encode(name, "UTF-8")
                + "&desc=" + URLEncoder.encode(desc, "UTF-8") + "&tags=&public=0&preset=Trip&latitude=39.9087&longitude=116.3975");
        // The group's number is read back by name, so every group a test creates needs a distinct
        // name.
        return String.valueOf(ApiServer.start().findOne("group", "groupname", name).get("id"));
    }

    /** An account logged in by an earlier run of the app, with an avatar if asked. */
    static JsonObject logIn(String password, boolean avatar) throws Exception {
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.registerAndLogIn(phone, password);
        if (avatar) {
            // The avatar is written onto the server's user row after registering, so the login is
            // repeated to get an answer that carries it.
            ApiServer.start().findOne("user", "phoneNumber", phone).put("avatar", ApiServer.start().keepUpload(new byte[]{1}));
            login = TestAccounts.call("api/v1/account/login", "username=" + phone + "&authorization=" + ApiServer.md5(password));
        }
        // The login is stored with its remainingTTL as its lifetime, so the next launch finds it
        // already logged in.
        TestAccounts.store(login, login.get("remainingTTL").getAsLong(), phone, password);
        return login;
    }

    static long uid(JsonObject login) {
        // The server's uid from the data part of a login answer.
        return login.getAsJsonObject("data").get("uid").getAsLong();
    }

    static String token(JsonObject login) {
        // The auth_token that the API calls take as their token parameter.
        return login.get("auth_token").getAsString();
    }

    /** Makes this account the one the app finds logged in at its next start. */
    static void storeLogin(JsonObject login, String password) {
        // The phone number is read from the login's data, so this needs a login answer whose data
        // carries phoneNumber.
        TestAccounts.store(login, login.get("remainingTTL").getAsLong(),
                login.getAsJsonObject("data").get("phoneNumber").getAsString(), password);
    }

    /** Picks an item of the current screen's options menu; returns the screen then on top. */
    static Activity menu(int id) throws InterruptedException {
        // Clicks through the Robolectric shadow, then settles, so any screen the item opens is on
        // top before it is returned.
        shadowOf(Start.current()).clickMenuItem(id);
        Start.settle(null);
        return Start.current();
    }

    static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing. Its message is read from the app's own
        // dialog layout.
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.beauty_dialog_holo_message_text)).getText().toString();
    }

    static void tapView(int id) throws InterruptedException {
        View view = Start.current().findViewById(id);
        // A hidden view fails the test instead of taking a click that a person could not make.
        assertTrue(view.isShown());
        view.performClick();
        Start.settle(null);
    }

    /** Taps the shown view that carries this text: a list item, or the clickable view holding it. */
    static void tapText(String text) throws InterruptedException {
        tapText(Start.current().getWindow().getDecorView(), text);
    }

    static void tapText(View root, String text) throws InterruptedException {
        View found = find(root, text, true);
        // scroll the lists down, as a person looking for it would
        for (int page = 1; found == null && page < 10; page++) {
            scrollDown(root, page);
            Start.settle(null);
            found = find(root, text, true);
        }
        assertTrue("no " + text + " on screen", found != null);
        // Text inside a list row has no clickable ancestor below the AdapterView, so find returns
        // the row itself. The tap then goes through performItemClick with the row's position and
        // id, as a touch on the row would.
        if (!found.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        Start.settle(null);
    }

    /** Brings the given page of rows of the shown lists into view. */
    private static void scrollDown(View view, int page) {
        // Hidden subtrees are skipped, so only lists on screen move.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            // Worked example: page 2 of a five-item list targets min(4, 6) = 4, the last row. The
            // min keeps the target inside the adapter.
            list.scrollToPosition(Math.min(list.getAdapter().getItemCount() - 1, page * 3));
        } else if (view instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            // The same clamp applies to ListView and GridView through their item count.
            list.setSelection(Math.min(list.getCount() - 1, page * 3));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollDown(((ViewGroup) view).getChildAt(i), page);
            }
        }
    }

    /** The shown text view with this text on screen. */
    static View shown(String text) {
        return find(Start.current().getWindow().getDecorView(), text, false);
    }

    /** The shown text view with this text, or (tappable) the list item or clickable view holding one. */
    private static View find(View view, String text, boolean tappable) {
        // Hidden views and everything under them never match.
        if (!view.isShown()) {
            return null;
        }
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            // When a tappable view is wanted, the search climbs to the nearest clickable ancestor,
            // stopping at a list row because a row's parent is an AdapterView.
            while (tappable && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            // If neither a clickable view nor a list row is reached, this match gives null, and
            // the caller's loop goes on to later siblings.
            return !tappable || v.isClickable() || v.getParent() instanceof AdapterView ? v : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order, so the first match found wins.
                View found = find(((ViewGroup) view).getChildAt(i), text, tappable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
