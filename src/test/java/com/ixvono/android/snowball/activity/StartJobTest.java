package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.activity.date.ConversationListFragment;
import com.ixvono.android.snowball.activity.date.DiscoveryFragment;
import com.ixvono.android.snowball.activity.date.MineFragment;
import com.ixvono.android.snowball.activity.date.NearbyFragment;
import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;

/**
 * The start job: from SplashActivity to the guide, the logged-out home or the main screen, with
 * the automatic login against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private static int phones = 0;

    @Test
    public void newInstallShowsTheGuide() throws Exception {
        Activity guide = Start.launch();

        assertTrue(guide instanceof AppGuideActivity);
        assertEquals(0, guide.getIntent().getIntExtra("guideType", -1));
    }

    @Test
    public void nextStartShowsTheLoggedOutHome() throws Exception {
        Start.launch();

        assertTrue(Start.launch() instanceof HomeUnLoginActivity);
    }

    @Test
    public void storedValidTokenOpensTheMainScreenWithItsFourTabs() throws Exception {
        String phone = newPhone();
        JsonObject login = registerAndLogIn(phone, "secret1");
        store(login, login.get("remainingTTL").getAsLong(), phone, "secret1");

        MainActivity main = (MainActivity) Start.launch();

        assertEquals(login.get("auth_token").getAsString(), UserSettings.getInstance().getToken());
        assertTab(main, R.id.rb_near_people, NearbyFragment.class);
        assertTab(main, R.id.rb_discovery, DiscoveryFragment.class);
        assertTab(main, R.id.rb_msg, ConversationListFragment.class);
        assertTab(main, R.id.rb_my, MineFragment.class);
    }

    @Test
    public void expiredTokenLogsInAgainAndOpensTheMainScreen() throws Exception {
        String phone = newPhone();
        JsonObject login = registerAndLogIn(phone, "secret2");
        store(login, -60, phone, "secret2");

        assertTrue(Start.launch() instanceof MainActivity);
        assertNotEquals(login.get("auth_token").getAsString(), UserSettings.getInstance().getToken());
    }

    @Test
    public void wrongStoredPasswordOpensTheLoggedOutHome() throws Exception {
        String phone = newPhone();
        JsonObject login = registerAndLogIn(phone, "secret3");
        store(login, -60, phone, "not-the-password");

        assertTrue(Start.launch() instanceof HomeUnLoginActivity);
    }

    private static void assertTab(MainActivity main, int tabId, Class<? extends Fragment> type) throws Exception {
        main.findViewById(tabId).performClick();
        Start.settle(null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        assertTrue(type.isInstance(tab) && tab.isVisible());
    }

    private static String newPhone() {
        return String.valueOf(13900000000L + System.nanoTime() % 10000000L * 10 + phones++);
    }

    /** What a previous run of the app left: the login, the automatic-login account, the version. */
    private static void store(JsonObject login, long ttl, String phone, String password) {
        AccountDO account = new Gson().fromJson(login.get("data"), AccountDO.class);
        account.setAuthToken(login.get("auth_token").getAsString());
        account.setTokenTTL(ttl);
        UserSettings settings = UserSettings.getInstance();
        settings.saveLoginInfo(account, "86");
        settings.setAutoLoginEnabled(true);
        settings.setAutoLoginName(phone);
        settings.setAutoLoginPwd(password);
        settings.setAreaCode("86");
        settings.setAppVersionCode(1);
    }

    /** Registers an account on the server as the phone registration does, then logs in. */
    private static JsonObject registerAndLogIn(String phone, String password) throws Exception {
        ApiServer server = ApiServer.start();
        call("api/account/account/getVerifyCode", "areaCode=86&type=1&phoneNumber=" + phone);
        call("api/v1/account/regist", "areaCode=86&phoneNumber=" + phone + "&password=" + password
                + "&username=" + URLEncoder.encode("用户" + phone.substring(7), "UTF-8")
                + "&verifyCode=" + server.lastVerifyCode("86", phone));
        return call("api/v1/account/login", "username=" + phone + "&authorization=" + ApiServer.md5(password));
    }

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(ApiServer.start().baseUrl() + "/" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply;
    }
}
