/*
 * Drives the app's discovery tab under Robolectric against ApiServer. Each test logs in a fresh
 * account, launches the app and taps the discovery tab, so the list loads whatever the server
 * holds at that moment. Operator content lives in the discover and circle_ad tables, which a test
 * fills before opening the tab. Those tables are emptied after every test. The ad row is reached
 * through the tab fragment's RecyclerView, whose first position holds it.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.ApiServer;

/**
 * The discovery tab: its four local entries, and the operator's entries and ads, which open
 * through UrlRouter.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    /**
     * The server handle that a test seeds and that the cleanup below empties.
     */
    private final ApiServer server = ApiServer.start();

    @After
    public void removeOperatorContent() {
        // Only the operator tables are emptied, so withoutAdsTheAdRowShowsNoBanner finds no entry
        // or ad left by a test that ran before it.
        server.table("discover").clear();
        server.table("circle_ad").clear();
    }

    @Test
    public void localEntriesOpenPhotosCirclesDatesAndGroups() throws Exception {
        openDiscovery();
        // Parallel arrays: tapping titles[i] must put an instance of screens[i] on top.
        String[] titles = {"照片", "圈子", "约会", "小组"};
        Class<?>[] screens = {PhotoShowActivity.class, CircleActivity.class, DateActivity.class, GroupActivity.class};
        for (int i = 0; i < titles.length; i++) {
            Screens.tap(titles[i]);
            // isInstance also accepts a subclass of the expected screen, and a failure message
            // names the screen that actually opened.
            assertTrue(titles[i] + " opened " + Start.current(), screens[i].isInstance(Start.current()));
            // Back returns to the discovery tab so that the next title is on screen.
            Start.step("back");
        }
    }

    @Test
    public void operatorEntryOpensItsPageAndACircleAdItsCircle() throws Exception {
        // A discover row holds a group whose list of items becomes entries on the tab; this item
        // carries the title to tap and the url that AdActivity must receive.
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("title", "活动");
        item.put("url", server.baseUrl() + "/event");
        Map<String, Object> group = new LinkedHashMap<String, Object>();
        group.put("group", Arrays.asList(item));
        server.insert("discover", group);
        // The ad's url field carries a circle id, not a web address, taken from the existing
        // circle named 旅行圈1; that name must appear once the banner is tapped.
        Map<String, Object> circle = server.findOne("circle", "circleName", "旅行圈1");
        Map<String, Object> ad = new LinkedHashMap<String, Object>();
        ad.put("pic", "");
        ad.put("rate", "0.5");
        ad.put("type", 6);
        ad.put("url", circle.get("circleId"));
        server.insert("circle_ad", ad);
        // Opened only after both rows are inserted, so the tab's first load already includes them.
        openDiscovery();

        Screens.tap("活动");
        assertTrue(Start.current() instanceof AdActivity);
        assertEquals(server.baseUrl() + "/event", Start.current().getIntent().getStringExtra("url"));
        Start.step("back");

        // Called for its waiting: it scrolls to the first row and settles until that row is bound,
        // so the viewPager exists before it is tapped.
        adRow();
        Start.step("tap:viewPager");
        assertTrue(Start.current() instanceof CircleDetailActivity);
        assertTrue(Screens.shows("旅行圈1"));
    }

    @Test
    public void withoutAdsTheAdRowShowsNoBanner() throws Exception {
        openDiscovery();

        // With both operator tables empty, the banner is GONE rather than INVISIBLE, so it takes
        // no space in the row.
        assertEquals(View.GONE, adRow().findViewById(R.id.viewPager).getVisibility());
    }

    private static void openDiscovery() throws Exception {
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret1");
        Start.launch();
        Start.step("tap:rb_discovery");
    }

    /** The first row of the discovery list, which holds the ads. */
    private static View adRow() throws Exception {
        // The cast holds because openDiscovery leaves MainActivity on top. The tab fragment is
        // looked up by the string form of its radio button's id.
        MainActivity main = (MainActivity) Start.current();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_discovery));
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        // findViewHolderForAdapterPosition gives null for a position that is not yet bound, so
        // settle polls until row 0 has a holder.
        Start.settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
