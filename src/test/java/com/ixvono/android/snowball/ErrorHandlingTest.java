/*
 * Tests SnowballApplication.handleError on Robolectric. Before each test, a signed-in user with a
 * token, a token lifetime and saved auto-login credentials is put into the UserSettings singleton.
 * Each test passes one error to handleError, then checks the toast, what UserSettings still holds
 * and which activity, if any, was started. An expired session, carried by either of two exception
 * types, clears the login and opens LoginActivity as a new task. Any other error only shows its
 * message.
 */
package com.ixvono.android.snowball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixvono.android.snowball.activity.account.LoginActivity;
import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.http.AuthFailureError;
import com.ixvono.android.snowball.http.CodedServiceException;
import com.ixvono.android.snowball.http.ErrorCodeException;
import com.ixvono.android.snowball.utils.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest {

    private SnowballApplication app;
    private UserSettings settings;

    @Before
    public void logIn() {
        app = (SnowballApplication) RuntimeEnvironment.getApplication();
        settings = UserSettings.getInstance();
        // The account is built from JSON, so only uid and username are set; the token and its
        // lifetime are added below.
        AccountDO account = new Gson().fromJson("{\"uid\":42,\"username\":\"小明\"}", AccountDO.class);
        account.setAuthToken("token-42");
        account.setTokenTTL(3600);
        settings.saveLoginInfo(account, "86");
        // Auto-login is switched on here so the tests can see whether handleError switches it off.
        settings.setAutoLoginEnabled(true);
        settings.setAutoLoginName("13800138000");
        settings.setAutoLoginPwd("secret");
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        // All three tests pass the code "0", so the code alone can't be what decides between
        // logging out and only showing the message.
        app.handleError(app, new CodedServiceException("登录已过期", "0"));

        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("", settings.getToken());
        assertEquals(0, settings.getUserId());
        assertFalse(settings.isAutoLoginEnabled());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on the started intent means the screens of the old task are
        // gone behind LoginActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void expiredSessionOfAnOlderRequestLogsOutToo() {
        app.handleError(app, new AuthFailureError("登录已过期", "0"));

        assertEquals("", settings.getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherErrorIsOnlyShown() {
        app.handleError(app, new ErrorCodeException("密码错误", "0"));

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("token-42", settings.getToken());
        assertTrue(settings.isAutoLoginEnabled());
        // No activity was started, so the current screen stays.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
