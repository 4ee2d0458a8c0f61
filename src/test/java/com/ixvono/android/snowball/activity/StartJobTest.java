/*
 * Checks where the app's start path ends under Robolectric, with Start.launch running that path
 * and returning the activity it lands on. The first two tests show that a new install lands on the
 * guide and that a second launch reaches the logged-out home. The other tests prepare a login
 * through TestAccounts first: a valid stored token opens the main screen, an expired one logs in
 * again, and a wrong stored password falls back to the logged-out home. assertTab taps each bottom
 * tab and finds its fragment by the tab's id.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.account.LoginActivity;
import com.ixvono.android.snowball.activity.date.ConversationListFragment;
import com.ixvono.android.snowball.activity.date.DiscoveryFragment;
import com.ixvono.android.snowball.activity.date.MineFragment;
import com.ixvono.android.snowball.activity.date.NearbyFragment;
import com.ixvono.android.snowball.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start job: from SplashActivity to the guide, the logged-out home or the main screen, with
 * the automatic login against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void newInstallShowsTheGuide() throws Exception {
        Activity guide = Start.launch();

        assertTrue(guide instanceof AppGuideActivity);
        // The default of -1 tells a missing extra apart from the guide type 0 that a new install
        // gets.
        assertEquals(0, guide.getIntent().getIntExtra("guideType", -1));
    }

    @Test
    public void nextStartShowsTheLoggedOutHome() throws Exception {
        // The first launch is the new-install start; only a second launch in the same test reaches
        // the logged-out home.
        Start.launch();

        assertTrue(Start.launch() instanceof HomeUnLoginActivity);
    }

    @Test
    public void storedValidTokenOpensTheMainScreenWithItsFourTabs() throws Exception {
        String phone = TestAccounts.newPhone();
        // loggedInOnThePhone leaves a login stored on the device, so the launch finds a token and
        // goes to the main screen.
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret1");

        MainActivity main = (MainActivity) Start.launch();

        // The stored token is still in use, so the start made no new login.
        assertEquals(login.get("auth_token").getAsString(), UserSettings.getInstance().getToken());
        assertTab(main, R.id.rb_near_people, NearbyFragment.class);
        assertTab(main, R.id.rb_discovery, DiscoveryFragment.class);
        assertTab(main, R.id.rb_msg, ConversationListFragment.class);
        assertTab(main, R.id.rb_my, MineFragment.class);
    }

    @Test
    public void expiredTokenLogsInAgainAndOpensTheMainScreen() throws Exception {
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.registerAndLogIn(phone, "secret2");
        // The -60 stores the login as already expired, so the start has to log in again with the
        // stored phone and password.
        TestAccounts.store(login, -60, phone, "secret2");
        // a start without network leaves the automatic login for the next start
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With the network marked disconnected, the start cannot log in and ends on the logged-out
        // home; the status is then restored for the next launch.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertTrue(Start.launch() instanceof HomeUnLoginActivity);
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);

        assertTrue(Start.launch() instanceof MainActivity);
        // The new login gave a token different from the expired one it replaced.
        assertNotEquals(login.get("auth_token").getAsString(), UserSettings.getInstance().getToken());
    }

    @Test
    public void wrongStoredPasswordOpensTheLoggedOutHomeAndIsNotTriedAgain() throws Exception {
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.registerAndLogIn(phone, "secret3");
        // The stored password is wrong, so the automatic login fails at the server.
        TestAccounts.store(login, -60, phone, "not-the-password");

        assertTrue(Start.launch() instanceof HomeUnLoginActivity);
        Start.step("tap:btn_login");
        assertTrue(Start.current() instanceof LoginActivity);
        // Exactly one toast, from the failed automatic login; opening the login screen did not try
        // the stored password again.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Taps the tab and settles, then requires the fragment tagged with the tab's id to be of the
     * expected type and visible.
     */
    private static void assertTab(MainActivity main, int tabId, Class<? extends Fragment> type) throws Exception {
        main.findViewById(tabId).performClick();
        Start.settle(null);
        // Each tab's fragment is tagged with the tab's view id as text, for example
        // String.valueOf(R.id.rb_my).
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        assertTrue(type.isInstance(tab) && tab.isVisible());
    }
}
