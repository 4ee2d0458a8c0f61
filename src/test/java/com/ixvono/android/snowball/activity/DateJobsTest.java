/*
 * Robolectric tests of the dates feature and the match cards, built on helpers imported from
 * GroupJobsTest. logIn takes an account name and whether it has an avatar, and its login becomes
 * the app's; storeLogin switches the app back to an earlier login. Dates are made either through
 * the form or, as the owner's own client would, with createDate. Each test then checks the screens
 * and the ApiServer's date, date_zan, date_join and match tables. Across the tests a date_join
 * status goes from 1 when asking, to 2 when accepted or 3 when refused, and a finished date has
 * date_status 1.
 */
package com.ixvono.android.snowball.activity;

import static com.ixvono.android.snowball.activity.GroupJobsTest.logIn;
import static com.ixvono.android.snowball.activity.GroupJobsTest.menu;
import static com.ixvono.android.snowball.activity.GroupJobsTest.shown;
import static com.ixvono.android.snowball.activity.GroupJobsTest.storeLogin;
import static com.ixvono.android.snowball.activity.GroupJobsTest.tapText;
import static com.ixvono.android.snowball.activity.GroupJobsTest.tapView;
import static com.ixvono.android.snowball.activity.GroupJobsTest.token;
import static com.ixvono.android.snowball.activity.GroupJobsTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.form.FormDateTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

import apiserver.ApiServer;

/**
 * The date jobs: start a date, find it in the date list and open it, another account likes it and
 * asks to join, the owner accepts or refuses, then finishes or deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a phone tall enough to show the dates the earlier tests left in the list
public class DateJobsTest {

    @Test
    public void newDateOpensItsDetailsAndShowsInTheDateList() throws Exception {
        // The owner's uid is kept to match the uid of the stored date row.
        long owner = uid(logIn("date1", true));
        Start.launch();
        openDates();
        // Picking 电影 from the type grid fills the form's type label; the stored date_type for it
        // is 3, checked below.
        Activity form = startDate("电影");
        assertEquals("电影", ((TextView) form.findViewById(R.id.tv_date_type)).getText().toString());
        Start.step("type:et_date_title=周五看新片");
        Start.step("type:et_date_address=三里屯影城");
        Start.step("tap:tv_date_time");
        Activity picker = Start.current();
        assertTrue(picker instanceof FormDateTimeActivity);
        // Three days ahead is set straight on the DatePicker; Calendar and DatePicker both count
        // months from 0, so the month passes through unchanged.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        menu(R.id.menu_ok);
        menu(R.id.menu_ok);
        Start.step("tap:dialog_positive_button");

        Map<String, Object> date = ApiServer.start().findOne("date", "date_title", "周五看新片");
        assertEquals(String.valueOf(owner), String.valueOf(date.get("uid")));
        assertEquals("三里屯影城", date.get("date_address"));
        assertEquals(3, ((Number) date.get("date_type")).intValue());
        // date_time is in seconds. Only the day is picked, so its hour can be before or after now:
        // for example, 57 hours ahead floors to 2 days and 72 hours to 3, hence the 2 to 3 range.
        long days = (((Number) date.get("date_time")).longValue() - System.currentTimeMillis() / 1000) / 3600 / 24;
        assertTrue(days >= 2 && days <= 3);
        assertTrue(Start.current() instanceof DateDetailsActivity);
        // Waits until the title is shown before looking at the owner-only date_self view.
        Start.settle(() -> shown("周五看新片") != null);
        assertTrue(Start.current().findViewById(R.id.date_self).isShown());

        // Two backs return to the main screen, so the date is reached again through the list.
        Start.step("back");
        Start.step("back");
        openDates();
        tapText("周五看新片");
        assertTrue(Start.current() instanceof DateDetailsActivity);
        Start.settle(() -> shown("三里屯影城") != null);
    }

    @Test
    public void aDateNeedsATitleAnAddressATimeAndAnAvatar() throws Exception {
        logIn("date2", false);
        Start.launch();
        openDates();
        menu(R.id.create);
        gridItem("饭局");
        // An account without an avatar gets a dialog instead of the form.
        assertEquals(Start.current().getString(R.string.tip_no_avatar_no_date), GroupJobsTest.dialogMessage());
        Start.step("back"); // the dialog, above the type popup, closes first
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The form checks title, then address, then time, and toasts the first one missing; the
        // server never gets the date.
        logIn("date3", true);
        Start.launch();
        openDates();
        Activity form = startDate("饭局");
        menu(R.id.menu_ok);
        assertEquals(form.getString(R.string.date_title_empty), ShadowToast.getTextOfLatestToast());
        Start.step("type:et_date_title=一起吃火锅");
        menu(R.id.menu_ok);
        assertEquals(form.getString(R.string.date_address_empty), ShadowToast.getTextOfLatestToast());
        Start.step("type:et_date_address=簋街");
        menu(R.id.menu_ok);
        assertEquals(form.getString(R.string.date_time_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.start().find("date", "date_title", "一起吃火锅").isEmpty());
    }

    @Test
    public void anotherAccountLikesAndAsksToJoinAndTheOwnerAccepts() throws Exception {
        JsonObject ownerLogin = logIn("date4", true);
        // The date is made through the API, and its did is kept as a string for the table lookups.
        String did = createDate(ownerLogin, "周末爬香山");
        // The guest's login now replaces the owner's in the app, so the launch below shows the
        // guest's toolbar.
        JsonObject guestLogin = logIn("date5", false);
        long guest = uid(guestLogin);

        Start.launch();
        openDate("周末爬香山");
        // a guest's toolbar: join and message, not the owner's finish and cancel
        assertTrue(Start.current().findViewById(R.id.date_tools_message).isShown());
        assertFalse(Start.current().findViewById(R.id.date_tools_finishdate).isShown());
        tapView(R.id.date_zan_btn);
        assertNotNull(ApiServer.start().findOne("date_zan", "did", did, "uid", guest));
        // The like row is stored and the count on screen goes to 1 without reopening the page.
        assertEquals("1", ((TextView) Start.current().findViewById(R.id.date_zan_num)).getText().toString());
        tapView(R.id.date_tools_follow);
        Start.step("tap:dialog_positive_button");
        // Status 1 after asking to join.
        assertEquals(1, ((Number) ApiServer.start().findOne("date_join", "did", did, "uid", guest).get("status")).intValue());
        // asking to join opens the chat with the owner
        assertTrue(Start.current() instanceof ChatActivity);

        // The app is switched back to the owner, the same way the guest was brought in.
        storeLogin(ownerLogin, "date4");
        Start.launch();
        openDate("周末爬香山");
        assertFalse(Start.current().findViewById(R.id.date_tools_follow).isShown());
        // One applicant is waiting, shown on the owner's details page.
        assertEquals("1", ((TextView) Start.current().findViewById(R.id.date_details_apply_num)).getText().toString());
        Start.step("tap:date_details_invite_li");
        assertTrue(Start.current() instanceof DateRequestActivity);
        Start.step("tap:accept");

        // Accepting moves the row to status 2.
        assertEquals(2, ((Number) ApiServer.start().findOne("date_join", "did", did, "uid", guest).get("status")).intValue());
        assertNotNull(shown(Start.current().getString(R.string.accepted)));
        Start.step("back");
        // no one is waiting any more
        assertFalse(Start.current().findViewById(R.id.date_details_apply_num).isShown());
    }

    @Test
    public void aRefusedApplicantCannotAskAgain() throws Exception {
        JsonObject ownerLogin = logIn("date6", true);
        String did = createDate(ownerLogin, "周日骑行");
        JsonObject guestLogin = logIn("date7", false);
        // The guest asks to join through the API, so only the owner's refusal goes through the
        // screens.
        TestAccounts.call("api/v1/date/joinDate", "token=" + token(guestLogin) + "&did=" + did);

        storeLogin(ownerLogin, "date6");
        Start.launch();
        openDate("周日骑行");
        Start.step("tap:date_details_invite_li");
        Start.step("tap:reject");
        // Refusing moves the row to status 3; the guest's page then shows refused text and a join
        // button that cannot be clicked.
        assertEquals(3, ((Number) ApiServer.start().findOne("date_join", "did", did, "uid", uid(guestLogin)).get("status")).intValue());

        storeLogin(guestLogin, "date7");
        Start.launch();
        openDate("周日骑行");
        assertEquals(Start.current().getString(R.string.activity_refused),
                ((TextView) Start.current().findViewById(R.id.date_follow_text)).getText().toString());
        assertFalse(Start.current().findViewById(R.id.date_tools_follow).isClickable());
    }

    @Test
    public void theOwnerFinishesADateThenNoOneCanJoinIt() throws Exception {
        JsonObject ownerLogin = logIn("date8", true);
        String did = createDate(ownerLogin, "读书分享会");
        Start.launch();
        openDate("读书分享会");
        tapView(R.id.date_tools_finishdate);
        Start.step("tap:dialog_positive_button");

        // Finishing sets date_status to 1, and both the owner's finish button and, below, another
        // account's join button stop being clickable.
        assertEquals(1, ((Number) ApiServer.start().findOne("date", "did", did).get("date_status")).intValue());
        assertEquals(Start.current().getString(R.string.activity_finished),
                ((TextView) Start.current().findViewById(R.id.date_finish_text)).getText().toString());
        assertFalse(Start.current().findViewById(R.id.date_tools_finishdate).isClickable());

        logIn("date9", false);
        Start.launch();
        openDate("读书分享会");
        assertEquals(Start.current().getString(R.string.activity_finished),
                ((TextView) Start.current().findViewById(R.id.date_follow_text)).getText().toString());
        assertFalse(Start.current().findViewById(R.id.date_tools_follow).isClickable());
    }

    @Test
    public void theOwnerDeletesADate() throws Exception {
        JsonObject ownerLogin = logIn("date10", true);
        String did = createDate(ownerLogin, "周六桌游局");
        Start.launch();
        openDate("周六桌游局");
        Activity details = Start.current();
        tapView(R.id.date_tools_canceldate);
        Start.step("tap:dialog_positive_button");

        // Deleting removes the row, closes the details screen and toasts success.
        assertNull(ApiServer.start().findOne("date", "did", did));
        assertTrue(details.isFinishing());
        assertEquals(details.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerDeletesADateFromHisListAndOnlyItsRowGoes() throws Exception {
        JsonObject ownerLogin = logIn("date11", true);
        createDate(ownerLogin, "周日野餐会");
        createDate(ownerLogin, "周一夜跑团");
        Start.launch();
        // MyDateActivity is opened directly; a long press on one row and then the first list item
        // of what appears deletes only that row.
        Start.step("open:.activity.MyDateActivity");
        Start.step("long:\"周日野餐会\"");
        Start.step("tap:android:id/text1");

        assertNull(shown("周日野餐会"));
        assertNotNull(shown("周一夜跑团"));
    }

    @Test
    public void matchCardsAreLikedShieldedAndSkippedEachAfterItsGuide() throws Exception {
        // Four other accounts with avatars exist before match4 logs in, so the match screen has
        // cards to show.
        for (int i = 0; i < 4; i++) {
            logIn("match" + i, true);
        }
        long me = uid(logIn("match4", true));
        ApiServer server = ApiServer.start();
        Start.launch();
        Start.step("open:.activity.MainTabActivity");
        // Waits until the card's like button is shown before any tap.
        Start.settle(() -> card().findViewById(R.id.btn_like).isShown());
        Start.step("back"); // the WeChat tip, a popup that takes the finger, closes
        assertFalse((name(R.id.status) + name(R.id.detailtext)).contains("null")); // a name-only user's card

        // each button's first tap shows its guide only, which a tap closes; each action names the card
        // shown, and the preview card follows
        Start.step("tap:btn_like");
        // The first like tap only showed the guide, so no request is stored yet.
        assertTrue(server.find("match_request", "uid", me).isEmpty());
        Start.step("tap:img_background_id");
        // The current and preview names are read before acting, to check afterwards which user was
        // liked and that the preview moved up.
        String shown = cardName(), next = name(R.id.name2);
        Start.step("tap:btn_like");
        Start.settle(() -> !server.find("match_request", "uid", me).isEmpty());
        // The request's toUid must be the user whose card was shown.
        assertEquals(shown, named(server.findOne("match_request", "uid", me)));
        assertEquals(next, cardName());

        Start.step("tap:btn_shield");
        Start.step("tap:img_background_id");
        shown = cardName();
        next = name(R.id.name2);
        Start.step("tap:btn_shield");
        Start.settle(() -> !server.find("match_shield", "uid", me).isEmpty());
        assertEquals(shown, named(server.findOne("match_shield", "uid", me)));
        assertEquals(next, cardName());

        // Skipping stores nothing; it only brings the preview card forward, after its own guide.
        Start.step("tap:btn_next");
        Start.step("tap:img_background_id");
        next = name(R.id.name2);
        Start.step("tap:btn_next");
        assertEquals(next, cardName());
    }

    /** The match screen, in its tab. */
    private static View card() {
        // The match screen is the current tab's view of a TabActivity, so card lookups go through
        // its TabHost.
        return ((TabActivity) Start.current()).getTabHost().getCurrentView();
    }

    private static String cardName() {
        return name(R.id.name);
    }

    private static String name(int id) {
        return ((TextView) card().findViewById(id)).getText().toString();
    }

    /** The name of the user a match request or shield went to. */
    private static Object named(Map<String, Object> row) {
        // toUid leads to the user row, and its username is compared with the card's name.
        return ApiServer.start().findOne("user", "uid", row.get("toUid")).get("username");
    }

    /** Main screen, discovery tab, the date entry. */
    private static void openDates() throws Exception {
        Start.step("tap:rb_discovery");
        // The date entry is found by its string resource text, not by an id.
        tapText(Start.current().getString(R.string.date));
        assertTrue(Start.current() instanceof DateActivity);
    }

    /** The date list, the date, its details loaded. */
    private static void openDate(String title) throws Exception {
        openDates();
        tapText(title);
        assertTrue(Start.current() instanceof DateDetailsActivity);
        // Waits until the title is shown before any caller checks the page.
        Start.settle(() -> shown(title) != null);
    }

    /** The create menu of the date list and a type of its grid: the new date's form. */
    private static Activity startDate(String type) throws Exception {
        menu(R.id.create);
        gridItem(type);
        assertTrue(Start.current() instanceof NewDateActivity);
        return Start.current();
    }

    /** A type of the grid the create menu pops up. */
    private static void gridItem(String type) throws Exception {
        // The grid lives in the latest popup window known to Robolectric's shadow application, so
        // the tap is searched inside its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tapText(popup.getContentView(), type);
    }

    /** Starts a date two days from now as its owner's own client would; returns its id. */
    private static String createDate(JsonObject owner, String title) throws Exception {
        // Now in seconds plus 172800 (two days), with type 5, three invites and fixed coordinates.
        // The did is then looked up by title, so every test uses a title of its own.
        long time = System.currentTimeMillis() / 1000 + 2 * 24 * 3600;
        TestAccounts.call("api/v1/date/createDate", "token=" + token(owner) + "&date_type=5&date_title="
                + URLEncoder.encode(title, "UTF-8") + "&date_address=" + URLEncoder.encode("奥林匹克公园", "UTF-8")
                + "&date_time=" + time + "&invite_num=3&latitude=39.9087&longitude=116.3975");
        return String.valueOf(ApiServer.start().findOne("date", "date_title", title).get("did"));
    }
}
