/*
 * Robolectric tests that drive the people screens through Start steps, against an ApiServer
 * started for each test instance. Other accounts are made through TestAccounts, and each test
 * checks both the screen and the rows the server stored. Each test that calls launchAsNewUser logs
 * in as a fresh account at the random position in lat and lng. That method hands the position to
 * the app through the baidu.location system properties, and the @After method clears them again.
 * The helpers place other users north of that position, walk the screens (list view, filter,
 * profile, account details) and read texts by walking view trees, counting only views that are
 * shown.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.activity.user.PeopleFilterActivity;
import com.ixvono.android.snowball.activity.user.UserListActivity;
import com.ixvono.android.snowball.utils.UserSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

/**
 * The people jobs: nearby people and their filter, another user's profile (follow, unfollow,
 * block), editing one's own profile, and the "mine" tab with its fans and follows lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * JUnit makes a new instance for every test method, so this start call runs once per test.
     */
    private final ApiServer server = ApiServer.start();
    /** Where the phone is: a spot of its own for each test, away from the users of other tests. */
    private final double lat = 22 + Math.random() * 8;
    /**
     * Math.random is in [0, 1), so lat falls in [22, 30) and lng in [100, 110); a draw of 0.5 for
     * both gives 26 and 105.
     */
    private final double lng = 100 + Math.random() * 10;

    /**
     * Clears the properties set by launchAsNewUser or by a test, so no later test starts with this
     * test's position.
     */
    @After
    public void leaveThePosition() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone tall enough to show both rows
    public void nearbyTabListsTheUsersAroundNearestFirstWithTheirDistance() throws Exception {
        // The farther user is registered first, so the nearest-first order below comes from
        // distance and not from creation order.
        String far = name(userNorthBy(0.02, ""));
        String near = name(userNorthBy(0.005, ""));

        MainActivity main = launchAsNewUser();
        showAsList(main);

        assertEquals(near, rowTexts(nearby(main), R.id.username).get(0));
        assertEquals(far, rowTexts(nearby(main), R.id.username).get(1));
        // One degree of latitude is about 111.2 km: 0.005 degrees gives 0.556, shown as 0.56km,
        // and 0.02 gives 2.224, shown as 2.22km.
        assertEquals("0.56km", rowTexts(nearby(main), R.id.distance).get(0));
        assertEquals("2.22km", rowTexts(nearby(main), R.id.distance).get(1));
    }

    @Test
    public void nearbyBannerIsAskedForOnceALoadAndShown() throws Exception {
        userNorthBy(0.005, "");
        MainActivity main = launchAsNewUser();
        Start.step("tap:rb_near_people");
        // The first visit to the tab has made exactly one banner request.
        assertEquals(1, marketingRequests());

        Map<String, Object> banner = new HashMap<String, Object>();
        banner.put("pic", server.keepUpload(new byte[]{1}));
        banner.put("rate", 0.3);
        // The banner is inserted only after the first load, so it can only show up through the
        // refresh below.
        server.insert("marketing", banner);
        try {
            Start.step("pull:pull_refresh_layout");
            assertNotNull(nearby(main).findViewById(R.id.mar_url));
            assertEquals(2, marketingRequests());
        } finally {
            // Removed in finally, so the row is gone even when an assertion above fails.
            server.table("marketing").remove(banner);
        }
    }

    @Test
    public void aBannersCircleClassAsksForAPageAgainThatFailedWithoutNetwork() throws Exception {
        userNorthBy(0.005, "");
        Map<String, Object> banner = new HashMap<String, Object>();
        banner.put("pic", server.keepUpload(new byte[]{1}));
        banner.put("rate", 0.3);
        // A type 7 banner whose url is 100 opens the circle class screen; the page-2 query below
        // uses the same classId=100.
        banner.put("type", 7);
        banner.put("url", "100");
        server.insert("marketing", banner);
        try {
            launchAsNewUser();
            Start.step("tap:rb_near_people");
            Start.step("tap:mar_url");
        } finally {
            server.table("marketing").remove(banner);
        }
        // Checked after the finally block, because the banner row is needed only for the tap that
        // opens this screen.
        assertTrue(Start.current() instanceof CircleSearchQueryClassActivity);
        NetworkInfo network = ((ConnectivityManager) Start.current().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ListView circles = (ListView) Start.current().findViewById(R.id.lv_circle);
        // With the network down, scrolling until the last row is visible makes the request for the
        // next page fail.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        while (circles.getLastVisiblePosition() < circles.getCount() - 1) {
            Start.step("scroll:lv_circle");
        }
        // Back online, one more scroll to the end must ask again for the page that failed.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        Start.step("scroll:lv_circle");

        JsonObject page2 = TestAccounts.call("api/circle/circle/queryClass.json", "token=" + UserSettings.getInstance().getToken() + "&classId=100&page=2&pageSize=10");
        // pageSize is 10, so position headers + 10 is the first row of page 2, which must match
        // the first circle the server returns for page 2.
        assertEquals(page2.getAsJsonObject("data").getAsJsonArray("circle").get(0).getAsJsonObject().get("circleName").getAsString(),
                ((CircleItemBean) circles.getItemAtPosition(circles.getHeaderViewsCount() + 10)).getCircleName());
    }

    @Test
    public void lookAroundSearchSuggestsPlacesOfTheCityAndMovesTheMapToTheAddressSearched() throws Exception {
        launchAsNewUser();
        // Set after launch but before the nearby tab opens, so the suggestions are searched in
        // this city.
        UserSettings.getInstance().setUserCity("北京市");
        Start.step("tap:rb_near_people");
        Start.step("tap:rdb_nearby_map");
        Start.step("tap:rl_search");
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        Start.step("type:et_search=三里屯");
        assertEquals("三里屯", rowTexts(search.getContentView().findViewById(R.id.lv_suggestion), R.id.tv_title).get(0));
        Start.step("ime:et_search");
        assertFalse(search.isShowing());
        assertEquals("北京市朝阳区三里屯路", text(Start.current(), R.id.tv_location_tips));
        Start.step("tap:tv_location_tips");
        // The tapped address moves the map to about 39.937 latitude, within 0.01.
        assertEquals(39.937, Start.current().getIntent().getDoubleExtra("lat", 0), 0.01);
        // the people there are searched from the point; the user's own position stays
        Start.settle(null);
        // The server still holds this test's own lat for the user, within 0.01.
        assertEquals(lat, (Double) server.findOne("user", "uid", me()).get("latitude"), 0.01);
    }

    @Test
    public void lookAroundShowsWhereThePhoneHasMovedWhenTheScreenComesBackOn() throws Exception {
        launchAsNewUser();
        Start.step("tap:rb_near_people");
        Start.step("tap:rdb_nearby_map");
        // The phone moves 0.05 degrees north while the screen is off, and the icon step brings the
        // app back.
        Start.step("power");
        System.setProperty("baidu.location.lat", String.valueOf(lat + 0.05));
        Start.step("icon");

        MapView map = (MapView) Start.current().findViewById(R.id.map);
        // The map's location data must show the new latitude, not the one set at launch.
        assertEquals(lat + 0.05, map.getMap().getLocationData().latitude, 0.001);
    }

    @Test
    public void filterScreenNarrowsTheNearbyListAndSwitchedOffShowsEveryoneAgain() throws Exception {
        // The taller user is farther away, so without a filter the smaller one comes first.
        String tall = name(userNorthBy(0.01, "height=180"));
        String small = name(userNorthBy(0.005, "height=160"));
        MainActivity main = launchAsNewUser();
        showAsList(main);

        openFilter();
        Start.step("tap:filter_height");
        // A height range of 170 to 190 keeps 180 and drops 160.
        pickRange(170, 190);
        Start.step("back");
        // settle waits until the filtered list has loaded without the smaller user, then the
        // taller one must be at the top.
        Start.settle(() -> !rowTexts(nearby(main), R.id.username).contains(small));
        assertEquals(tall, rowTexts(nearby(main), R.id.username).get(0));

        openFilter();
        Start.step("tap:filter_on");
        Start.step("back");
        Start.settle(() -> rowTexts(nearby(main), R.id.username).contains(small));
        // With the filter switched off, the nearer, smaller user is back at the top.
        assertEquals(small, rowTexts(nearby(main), R.id.username).get(0));
    }

    @Test
    public void filterBodyTypesNarrowTheNearbyList() throws Exception {
        // Again the user expected to stay is the farther one, so being at the top after filtering
        // shows that the nearer one was removed.
        String slim = name(userNorthBy(0.01, "body_type=偏瘦"));
        String muscular = name(userNorthBy(0.005, "body_type=肌肉"));
        MainActivity main = launchAsNewUser();
        showAsList(main);

        openFilter();
        Start.step("scroll:filter_age");
        Start.step("tap:bodytype_4");
        Start.step("back");
        Start.settle(() -> !rowTexts(nearby(main), R.id.username).contains(muscular));
        assertEquals(slim, rowTexts(nearby(main), R.id.username).get(0));
    }

    @Test
    public void filterRangeWithTheLowerBoundAboveTheUpperIsRefused() throws Exception {
        // The filter screen is built alone, with no launch or login.
        PeopleFilterActivity filter = Robolectric.setupActivity(PeopleFilterActivity.class);
        filter.findViewById(R.id.filter_age).performClick();
        pickRange(40, 30);

        assertEquals(filter.getString(R.string.filter_minage_need_smaller_than_bigage), ShadowToast.getTextOfLatestToast());
        // A refused range leaves both stored age bounds at 0.
        assertEquals(0, UserSettings.getInstance().getFilterMinAge());
        assertEquals(0, UserSettings.getInstance().getFilterMaxAge());

        filter.findViewById(R.id.filter_height).performClick();
        pickRange(190, 170);
        // Heights are checked the same way, with their own message.
        assertEquals(filter.getString(R.string.filter_min_height_need_smaller_than_big_height), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followOnAProfileIsStoredAndCountedAndUnfollowAsksFirst() throws Exception {
        JsonObject other = userNorthBy(0.005, "");
        MainActivity main = launchAsNewUser();
        ProfileActivity profile = openFirstNearbyProfile(main);
        // A freshly registered user starts with 0 fans.
        assertEquals(main.getString(R.string.fan_s, "0"), text(profile, R.id.fansnum));

        Start.step("tap:profile_tools_follow");
        Start.settle(() -> profile.getString(R.string.follow_y).equals(text(profile, R.id.profile_follow_text)));
        // Exactly one follow row links this user to the other.
        assertEquals(1, server.find("follow", "uid", me(), "fuid", uid(other)).size());
        Start.step("back");
        ProfileActivity again = openFirstNearbyProfile(main);
        // the profile shows the last copy it kept first, then the server's
        Start.settle(() -> main.getString(R.string.fan_s, "1").equals(text(again, R.id.fansnum)));
        assertEquals(main.getString(R.string.fan_s, "1"), text(again, R.id.fansnum));

        // Unfollowing needs the dialog's positive button before anything is sent.
        Start.step("tap:profile_tools_follow");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(() -> main.getString(R.string.follow).equals(text(again, R.id.profile_follow_text)));
        // After confirming, the follow row is gone from the server.
        assertTrue(server.find("follow", "uid", me(), "fuid", uid(other)).isEmpty());
    }

    @Test
    public void anotherUsersProfileShowsTheirPhotoWall() throws Exception {
        JsonObject other = userNorthBy(0.005, "");
        // a row as the server's addPhoto keeps it: the photo feeds of later tests list it too
        Map<String, Object> photo = new HashMap<String, Object>();
        photo.put("pid", server.newId());
        photo.put("uid", uid(other));
        // The photo needs no real image; an empty upload is enough for a row.
        photo.put("url", server.keepUpload(new byte[0]));
        photo.put("width", "1");
        photo.put("height", "1");
        photo.put("latitude", 0.0);
        photo.put("longitude", 0.0);
        photo.put("timestamp", System.currentTimeMillis());
        server.insert("photo", photo);
        MainActivity main = launchAsNewUser();
        ProfileActivity profile = openFirstNearbyProfile(main);

        // One photo row means the empty text is hidden and the wall's list holds one item.
        assertEquals(View.GONE, profile.photoCard.emptyText.getVisibility());
        assertEquals(1, ((RecyclerView) profile.photoCard.contentLayout.getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void ownProfileOffersNeitherFollowNorMessage() throws Exception {
        launchAsNewUser();
        Start.step("tap:rb_my");
        Start.step("scroll:setting_li");
        Start.step("tap:content_con");
        ProfileActivity profile = (ProfileActivity) Start.current();
        // Waits until the basic data card is drawn, which shows that the own profile has loaded.
        Start.settle(() -> withText(profile.getWindow().getDecorView(), profile.getString(R.string.basic_data)) != null);
        assertFalse(profile.findViewById(R.id.profile_tools_follow).isShown());
        assertFalse(profile.findViewById(R.id.profile_tools_message).isShown());
    }

    @Test
    public void blockingFromTheProfileMenuPutsTheUserOnTheBlockList() throws Exception {
        JsonObject other = userNorthBy(0.005, "");
        MainActivity main = launchAsNewUser();
        ProfileActivity profile = openFirstNearbyProfile(main);

        shadowOf(profile).clickMenuItem(R.id.menu_block);
        String question = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.beauty_dialog_holo_message_text)).getText().toString();
        // The question must be about blocking, not unblocking, because the user is not blocked
        // yet.
        assertTrue(question.contains(profile.getString(R.string.block)) && !question.contains(profile.getString(R.string.unblock)));
        Start.step("tap:dialog_positive_button");
        Start.settle(() -> profile.findViewById(R.id.blocked_tip).getVisibility() == View.VISIBLE);
        // Confirming stores one black row from this user to the other.
        assertEquals(1, server.find("black", "uid", me(), "buid", uid(other)).size());

        Start.step("back");
        Start.step("tap:rb_my");
        Start.step("tap:setting_li");
        Start.step("tap:settings_block_li");
        assertTrue(Start.current() instanceof BlockPeopleActivity);
        // The block list, reached through the mine tab's settings, names the blocked user.
        assertTrue(texts(Start.current().findViewById(R.id.block_list)).contains(name(other)));
    }

    @Test
    public void changedNameAndHeightAreSavedAndTheNameShowsOnTheMineTab() throws Exception {
        MainActivity main = launchAsNewUser();
        AccountDetailsActivity details = openAccountDetails(main);

        Start.step("type:nickname_li_value=雪球新名字");
        Start.step("tap:height_li_filed");
        AlertDialog height = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) height.findViewById(R.id.numberPicker)).setValue(180);
        height.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(null);
        Start.step("tap:save_button");
        // A successful save closes the screen.
        assertTrue(details.isFinishing());
        assertEquals("雪球新名字", server.findOne("user", "uid", me()).get("username"));
        assertEquals("180", server.findOne("user", "uid", me()).get("height"));

        Start.step("back");
        // After going back, the mine tab shows the new name.
        assertEquals("雪球新名字", mine(main, R.id.username));
    }

    @Test
    public void accountDetailsSendNothingUnchangedNorANameShorterThanFour() throws Exception {
        MainActivity main = launchAsNewUser();
        // The name is read before any edit, so the server row can be compared with it at the end.
        String name = UserSettings.getInstance().getUsername();
        AccountDetailsActivity details = openAccountDetails(main);

        Start.step("tap:save_button");
        // Saving with no field changed only shows a message.
        assertEquals(details.getString(R.string.has_not_modify), ShadowToast.getTextOfLatestToast());

        Start.step("type:nickname_li_value=雪");
        Start.step("tap:save_button");
        // A one-character name is refused with a message, the screen stays open and the server
        // keeps the old name.
        assertEquals(details.getString(R.string.restrictions_nickname_less), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertEquals(name, server.findOne("user", "uid", me()).get("username"));
    }

    @Test
    public void mineTabCountsLeadToTheFansAndFollowsListsAndAFanFollowedBackIsMutual() throws Exception {
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.registerAndLogIn(phone, "secret");
        JsonObject fan = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        JsonObject idol = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        // The fan follows this user and this user follows the idol, so each count below is 1.
        TestAccounts.call("api/v1/user/followUser", "token=" + token(fan) + "&fuid=" + uid(login));
        TestAccounts.call("api/v1/user/followUser", "token=" + token(login) + "&fuid=" + uid(idol));
        // The login made again after the follows is the one stored on the phone, with its
        // remainingTTL, before the app launches.
        login = TestAccounts.call("api/v1/account/login", "username=" + phone + "&authorization=" + ApiServer.md5("secret"));
        TestAccounts.store(login, login.get("remainingTTL").getAsLong(), phone, "secret");
        MainActivity main = (MainActivity) Start.launch();

        Start.step("tap:rb_my");
        assertEquals("1", mine(main, R.id.fansnum));
        assertEquals("1", mine(main, R.id.follownum));

        Start.step("tap:fansnum_layout");
        Activity fans = Start.current();
        // The fans list is opened with type 5 and the follows list with type 6.
        assertEquals(5, fans.getIntent().getIntExtra(UserListActivity.KEY_TYPE, 0));
        assertEquals(name(fan), rowTexts(fans.findViewById(R.id.list_layout), R.id.username).get(0));
        assertEquals(fans.getString(R.string.follow), rowTexts(fans.findViewById(R.id.list_layout), R.id.follow).get(0));
        Start.step("tap:follow");
        // Following the fan back turns the button to the follow_xh text and adds the reverse
        // follow row on the server.
        assertEquals(fans.getString(R.string.follow_xh), rowTexts(fans.findViewById(R.id.list_layout), R.id.follow).get(0));
        assertEquals(1, server.find("follow", "uid", uid(login), "fuid", uid(fan)).size());

        Start.step("back");
        Start.step("tap:follownum_layout");
        Activity follows = Start.current();
        assertEquals(6, follows.getIntent().getIntExtra(UserListActivity.KEY_TYPE, 0));
        assertEquals(name(idol), rowTexts(follows.findViewById(R.id.list_layout), R.id.username).get(0));
        // A user this account already follows shows the follow_y text.
        assertEquals(follows.getString(R.string.follow_y), rowTexts(follows.findViewById(R.id.list_layout), R.id.follow).get(0));

        Start.step("open:.activity.FriendsActivity");
        Start.settle(() -> Screens.showsRow(name(idol)));
        assertTrue(Screens.showsRow(name(idol)));
        // The friends screen lists the followed idol on its first tab and the fan on the second.
        Start.step("tap:btnTab2");
        Start.settle(() -> Screens.showsRow(name(fan)));
        assertTrue(Screens.showsRow(name(fan)));
    }

    @Test
    public void mineTabAsksTheServerForItsCountsWhenShownAndWhenBackOnIt() throws Exception {
        MainActivity main = launchAsNewUser();
        JsonObject other = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        // The follow is sent after launch, so the count of 1 can only come from the request made
        // when the tab is shown.
        TestAccounts.call("api/v1/user/followUser", "token=" + token(other) + "&fuid=" + me());
        Start.step("tap:rb_my");
        assertEquals("1", mine(main, R.id.fansnum));

        // Looking at this user's profile as the other account counts as a visit, and returning to
        // the mine tab shows it.
        TestAccounts.call("api/v1/user/getProfile", "token=" + token(other) + "&uid=" + me());
        Start.step("tap:setting_li");
        Start.step("back");
        assertEquals("1", mine(main, R.id.visitnum));

        JsonObject third = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        TestAccounts.call("api/v1/user/followUser", "token=" + token(third) + "&fuid=" + me());
        Start.step("tap:rb_discovery");
        // Leaving the tab and coming back asks again, so the new fan makes the count 2.
        Start.step("tap:rb_my");
        assertEquals("2", mine(main, R.id.fansnum));
        Start.step("open:.activity.RecentVisitorsActivity");
        Start.settle(() -> Screens.showsRow(name(other)));
        assertTrue(Screens.showsRow(name(other)));

        Start.step("open:.activity.user.VisitorActivity");
        Start.settle(() -> Screens.showsRow(name(other)));
        assertTrue("the recent visitors tab", Screens.showsRow(name(other)));
        // Switching between the visitor screen's tabs must still list the visitor.
        Start.step("tap:android:id/text1");
        Start.step("tap:android:id/text1#2");
        Start.settle(() -> Screens.showsRow(name(other)));
        assertTrue(Screens.showsRow(name(other)));
    }

    // ---- the people around and the account on the phone ----

    /** Another user, with the given profile fields, who last sent a position this far north of the phone. */
    private JsonObject userNorthBy(double degrees, String profile) throws Exception {
        // Registers a user, sets its profile fields, then reports a position degrees north of lat
        // at the same lng. An empty profile sends just the token. The returned login holds
        // auth_token and data with uid and username.
        JsonObject login = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        TestAccounts.call("api/v1/user/updateProfile", "token=" + token(login) + "&" + profile);
        TestAccounts.call("api/v1/user/updateUserStatus", "token=" + token(login) + "&latitude=" + (lat + degrees)
                + "&longitude=" + lng);
        return login;
    }

    /** A new account logged in on the phone at this test's position, and the main screen. */
    private MainActivity launchAsNewUser() throws Exception {
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret");
        // The properties are set before the launch, so the app starts at this test's position.
        System.setProperty("baidu.location.lat", String.valueOf(lat));
        System.setProperty("baidu.location.lng", String.valueOf(lng));
        return (MainActivity) Start.launch();
    }

    /** The banner requests the app sent, as its HTTP client logs them. */
    private static int marketingRequests() {
        int asked = 0;
        // Counts every logged line of a GET request whose URI names getMarketingInfo; lines of any
        // other request add 0.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            asked += item.msg.startsWith("HTTP[GET] REQUEST RequestURI:") && item.msg.contains("getMarketingInfo") ? 1 : 0;
        }
        return asked;
    }

    private static long me() {
        // The id of the account logged in on the phone, not of any other account.
        return UserSettings.getInstance().getUserId();
    }

    private static String token(JsonObject login) {
        return login.get("auth_token").getAsString();
    }

    private static long uid(JsonObject login) {
        return login.getAsJsonObject("data").get("uid").getAsLong();
    }

    private static String name(JsonObject login) {
        return login.getAsJsonObject("data").get("username").getAsString();
    }

    // ---- steps through the screens ----

    private static void showAsList(MainActivity main) throws Exception {
        // Waits until at least one username row is shown before a test reads the order of the
        // list.
        Start.step("tap:rb_near_people");
        shadowOf(main).clickMenuItem(R.id.view);
        Start.settle(() -> !rowTexts(nearby(main), R.id.username).isEmpty());
    }

    private static ProfileActivity openFirstNearbyProfile(MainActivity main) throws Exception {
        Start.step("tap:rb_near_people");
        // Waits for the distance rows, so the list has loaded before a row is tapped.
        Start.settle(() -> !rowTexts(nearby(main), R.id.distance).isEmpty());
        Start.step("tap:recycler_view[1]");
        // A non-empty follow text shows that the profile has loaded this user's follow state.
        Start.settle(() -> Start.current() instanceof ProfileActivity
                && !text(Start.current(), R.id.profile_follow_text).isEmpty());
        return (ProfileActivity) Start.current();
    }

    private static void openFilter() throws Exception {
        Start.step("menu:filter");
        assertTrue(Start.current() instanceof PeopleFilterActivity);
    }

    /** Sets the two wheels of the range dialog on screen and confirms. */
    private static void pickRange(int min, int max) {
        // Acts on the latest dialog, so it must follow the tap that opened the range picker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker_min)).setValue(min);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker_max)).setValue(max);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the confirm, so toasts and stored settings
        // can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mine tab, one's own profile, then a tap on its basic data card. */
    private static AccountDetailsActivity openAccountDetails(MainActivity main) throws Exception {
        Start.step("tap:rb_my");
        Start.step("scroll:setting_li");
        Start.step("tap:content_con");
        ProfileActivity profile = (ProfileActivity) Start.current();
        Start.settle(() -> withText(profile.getWindow().getDecorView(), profile.getString(R.string.basic_data)) != null);
        // The card's title is a plain TextView; the loop climbs to the nearest ancestor that has a
        // click listener and taps that.
        View card = withText(profile.getWindow().getDecorView(), profile.getString(R.string.basic_data));
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The loading dialog stays until the fields arrive, which may be after the profile.
        Start.settle(() -> Start.current() instanceof AccountDetailsActivity
                && !text(Start.current(), R.id.nickname_li_value).isEmpty()
                && !((AccountDetailsActivity) Start.current()).dialog.isShowing());
        return (AccountDetailsActivity) Start.current();
    }

    // ---- what the screen shows ----

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view of the mine tab. */
    private static String mine(MainActivity main, int id) {
        // The mine tab's fragment is tagged with the string form of the rb_my id; nearby below
        // uses rb_near_people in the same way.
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_my)).getView();
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static View nearby(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_near_people)).getView();
    }

    /** The texts of the views with this id in the rows of the list under root, top first. */
    private static List<String> rowTexts(View root, int id) {
        // Matches are collected depth first, which puts the rows of a vertical list top first.
        List<String> found = new ArrayList<String>();
        collect(root, id, found);
        return found;
    }

    private static List<String> texts(View root) {
        List<String> found = new ArrayList<String>();
        // An id of 0 makes collect take the text of every shown TextView.
        collect(root, 0, found);
        return found;
    }

    /** Texts of the shown TextViews under root with this id (any id when 0), in order. */
    private static void collect(View root, int id, List<String> into) {
        // A view that is not shown is skipped with its whole subtree, so hidden and off-screen
        // rows never count.
        if (root == null || !root.isShown()) {
            return;
        }
        if (root instanceof TextView && (id == 0 || root.getId() == id)) {
            into.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
    }

    private static View withText(View root, String text) {
        // Unlike collect, this also finds views that are not shown. It returns the first match
        // depth first, or null when there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
