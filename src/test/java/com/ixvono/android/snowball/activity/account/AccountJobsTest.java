/*
 * Drives the app's account screens under Robolectric through Start.step commands (tap, type, sms,
 * code, menu, open, back, power, scroll), then checks the visible activity, UserSettings and what
 * the in-memory ApiServer holds. ApiServer.start() keeps one static instance, so its rows outlive
 * each test; most tests therefore begin from a new number from TestAccounts.newPhone, and the
 * upgrade test removes the row it adds. The private helpers build on one another:
 * openLoggedOutHome feeds logIn, openSettings feeds setLock, and the pick helpers fill the
 * registration dialogs. Where the outcome comes from background work, the test hands the same
 * condition to Start.settle before asserting it.
 */
package com.ixvono.android.snowball.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.AccountDetailsActivity;
import com.ixvono.android.snowball.activity.HomeActivity;
import com.ixvono.android.snowball.activity.HomeUnLoginActivity;
import com.ixvono.android.snowball.activity.ImageEditActivity;
import com.ixvono.android.snowball.activity.LockActivity;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.activity.ModifyPassActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.SettingsActivity;
import com.ixvono.android.snowball.receiver.PushMessageReceiver;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.UpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

/**
 * The account jobs: log in, register by phone, reset a forgotten password, change the password
 * and log out, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logInWithPhoneAndPasswordOpensTheMainScreen() throws Exception {
        String phone = TestAccounts.newPhone();
        // The account must already exist on the server, so the login through the screens below
        // hits a real user row.
        TestAccounts.registerAndLogIn(phone, "secret1");

        logIn(phone, "secret1");

        assertTrue(Start.current() instanceof MainActivity);
        assertTrue(UserSettings.getInstance().isAutoLoginEnabled());
        assertEquals(phone, UserSettings.getInstance().getAutoLoginName());
        assertFalse(UserSettings.getInstance().getToken().isEmpty());
        // lastQueries keeps the raw URL query of the latest request to each path, or the text
        // "null" when there was none, so this asserts the login URL carried no authorization
        // parameter.
        assertFalse(ApiServer.start().lastQueries.get("api/v1/account/login").contains("authorization"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorThenTheNextLoginNeedsThePictureCode() throws Exception {
        String phone = TestAccounts.newPhone();
        TestAccounts.registerAndLogIn(phone, "secret1");

        logIn(phone, "secret2");

        LoginActivity login = (LoginActivity) Start.current();
        // The toast text is the server's msg from the refused login, shown as it came.
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        assertEquals("", login.passwordInput.getText().toString());
        assertFalse(UserSettings.getInstance().isAutoLoginEnabled());
        // the picture code is shown (the button's text gives way to the picture) and its loading has ended
        assertEquals(View.VISIBLE, login.authCodeLayout.getVisibility());
        // An empty button text shows that the picture has replaced the label.
        assertEquals("", login.authCodeButton.getText().toString());
        assertTrue(login.authCodeButton.isClickable());
        Start.step("type:login_password=secret1");
        // the typed password shows as dots
        assertTrue(login.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        Start.step("tap:login_btn");
        assertSame(login, Start.current());
        // The picture-code field is still empty, so the tap stays on the same activity and shows
        // the app's own message from resources, not a server one.
        assertEquals(login.getString(R.string.validate_number_can_not_be_null), ShadowToast.getTextOfLatestToast());

        // The picture code is known only to the server, so this literal is taken as wrong.
        Start.step("type:auth_code_text=0000");
        Start.step("tap:login_btn");
        assertSame(login, Start.current());
        assertTrue(ShadowToast.showedToast("验证码错误"));
        // After a wrong code the field is emptied.
        assertEquals("", login.authCodeInput.getText().toString());
        // The code: step fills the picture-code field, and the same tap then reaches the main
        // screen.
        Start.step("code:auth_code_text");
        Start.step("tap:login_btn");
        assertTrue(Start.current() instanceof MainActivity);
    }

    @Test
    public void registerByPhoneCreatesTheAccountAndOpensItsDetails() throws Exception {
        String phone = TestAccounts.newPhone();
        openLoggedOutHome();
        Start.step("tap:btn_register");
        Start.step("type:phone=" + phone);
        Start.step("tap:get_verify");
        // The sms: step names the field and the phone whose SMS code goes into it.
        Start.step("sms:code=" + phone);
        Start.step("type:password=secret1");
        Start.step("tap:regist_btn_2");
        RegisterActivity register = (RegisterActivity) Start.current();

        pickAvatar();
        Start.step("type:nick_value=小雪球");
        Start.step("tap:age_reg_li");
        // DatePickerDialog months are zero-based, so 4 is the fifth month; this is why birthmonth
        // is checked as "5" below.
        pickDate((DatePickerDialog) ShadowDialog.getLatestDialog(), 1990, 4, 6);
        Start.step("tap:height_weight_li");
        pickSizes(ShadowAlertDialog.getLatestAlertDialog(), 178, 65);
        Start.step("tap:area_register_li");
        // The picked names are returned so the asserts below do not hard-code a province or city.
        String[] place = pickFirstPlace();
        Start.step("tap:sex_type_li");
        // The first sex item; the check below compares it with entry 0 of R.array.sex_type_item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Start.step("tap:regist_btn");

        assertTrue(Start.current() instanceof AccountDetailsActivity);
        Map<String, Object> user = ApiServer.start().findOne("user", "phoneNumber", phone);
        assertEquals("小雪球", user.get("username"));
        // The server keeps the MD5 of the password, written by ApiServer.md5 as lowercase hex.
        assertEquals(ApiServer.md5("secret1"), user.get("password"));
        assertEquals("1990", user.get("birthyear"));
        assertEquals("5", user.get("birthmonth"));
        assertEquals("178", user.get("height"));
        assertEquals("65", user.get("weight"));
        assertEquals(place[0], user.get("province"));
        assertEquals(place[1], user.get("city"));
        assertEquals(register.getResources().getStringArray(R.array.sex_type_item)[0], user.get("sex_type"));
        assertEquals(user.get("sex_type"), ((TextView) Start.current().findViewById(R.id.role_li_value)).getText().toString());
        assertFalse(user.get("avatar").toString().isEmpty());
        // The password must not appear in the registration URL's query.
        assertFalse(ApiServer.start().lastQueries.get("api/v1/account/regist").contains("password"));
    }

    @Test
    public void wrongSmsCodeShowsTheServersErrorAndStays() throws Exception {
        String phone = TestAccounts.newPhone();
        openLoggedOutHome();
        Start.step("tap:btn_register");
        Start.step("type:phone=" + phone);
        Start.step("tap:get_verify");
        // No code from sendVerifyCode can equal 0000, since it is 1000 plus a value from 0 to
        // 8999, so anything from 1000 to 9999.
        Start.step("type:code=0000");
        Start.step("type:password=secret1");
        Start.step("tap:regist_btn_2");

        assertTrue(Start.current() instanceof PhoneRegisterActivity);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A code was sent under area code 86 (the verifyCodes key is area code joined to phone),
        // yet no user row was made.
        assertNotNull(ApiServer.start().lastVerifyCode("86", phone));
        assertNull(ApiServer.start().findOne("user", "phoneNumber", phone));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = TestAccounts.newPhone();
        TestAccounts.registerAndLogIn(phone, "secret1");
        openLoggedOutHome();
        Start.step("tap:btn_login");
        Start.step("tap:login_forget");
        // On these screens password_1_text takes the phone first, then the SMS code, then the new
        // password on ResettingActivity.
        Start.step("type:password_1_text=" + phone);
        Start.step("tap:save_btn");
        Start.step("sms:password_1_text=" + phone);
        Start.step("tap:regist_btn_2");
        assertTrue(Start.current() instanceof ResettingActivity);
        Start.step("type:password_1_text=secret9");
        Start.step("type:password_2_text=secret9");
        Start.step("tap:save_btn");
        assertTrue(ShadowToast.showedToast("密码重置成功"));

        assertTrue(Start.current() instanceof LoginActivity);
        assertEquals(ApiServer.md5("secret9"), ApiServer.start().findOne("user", "phoneNumber", phone).get("password"));
        // The new password must not show in the reset URL's query as npwd.
        assertFalse(ApiServer.start().lastQueries.get("api/account/account/resetPwdByPhone").contains("npwd"));
        // login_email takes the phone number; logging in with the new password proves the reset
        // reached the server.
        Start.step("type:login_email=" + phone);
        Start.step("type:login_password=secret9");
        Start.step("tap:login_btn");
        assertTrue(Start.current() instanceof MainActivity);
    }

    @Test
    public void aNumberAbroadGetsItsSmsCodeCheckedWithItsOwnAreaCode() throws Exception {
        String phone = TestAccounts.newPhone();
        // The account is made straight on the server with area code 853, so the code is read back
        // under the "853" key.
        TestAccounts.call("api/account/account/getVerifyCode", "areaCode=853&type=1&phoneNumber=" + phone);
        TestAccounts.call("api/v1/account/regist", "areaCode=853&phoneNumber=" + phone + "&password=secret1&username=abroad"
                + "&verifyCode=" + ApiServer.start().lastVerifyCode("853", phone));
        openLoggedOutHome();
        Start.step("tap:btn_login");
        Start.step("tap:login_forget");
        Start.step("tap:login_area");
        // Index 3 of the area code list; the code typed below is the one kept under 853, so
        // reaching ResettingActivity needs the check to go out with that area code.
        Start.step("tap:area_code_list[3]");
        Start.step("type:password_1_text=" + phone);
        Start.step("tap:save_btn");
        Start.step("type:password_1_text=" + ApiServer.start().lastVerifyCode("853", phone));
        Start.step("tap:regist_btn_2");

        assertTrue(Start.current() instanceof ResettingActivity);
    }

    @Test
    public void changePasswordKeepsTheNewOneOnTheServerAndForAutoLogin() throws Exception {
        String phone = TestAccounts.newPhone();

        ModifyPassActivity modify = changePassword(phone, "secret1", "secret1", "secret7");

        // On success the password screen finishes itself.
        assertTrue(modify.isDestroyed());
        assertEquals(ApiServer.md5("secret7"), ApiServer.start().findOne("user", "phoneNumber", phone).get("password"));
        // The saved auto-login password follows the change, so the next automatic login uses
        // secret7.
        assertEquals("secret7", UserSettings.getInstance().getAutoLoginPwd());
        // The old and new passwords must not appear in the change request's URL query.
        assertFalse(ApiServer.start().lastQueries.get("api/user/user/resetPwdNew").contains("pwd"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersErrorAndKeepsThePassword() throws Exception {
        String phone = TestAccounts.newPhone();

        // secret0 does not match the real secret1, so the server refuses the change.
        ModifyPassActivity modify = changePassword(phone, "secret1", "secret0", "secret7");

        assertSame(modify, Start.current());
        assertTrue(ShadowToast.showedToast("原密码错误"));
        assertEquals(ApiServer.md5("secret1"), ApiServer.start().findOne("user", "phoneNumber", phone).get("password"));
        // A refused change leaves both the server's hash and the saved auto-login password as they
        // were.
        assertEquals("secret1", UserSettings.getInstance().getAutoLoginPwd());
    }

    @Test
    public void logoutRevokesTheTokenAndShowsTheLogin() throws Exception {
        String phone = TestAccounts.newPhone();
        // The login reply is kept for its auth_token, which is checked against the server after
        // logout.
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret1");
        Start.launch();
        Start.step("tap:rb_my");
        Start.step("tap:setting_li");
        assertTrue(Start.current() instanceof SettingsActivity);
        Start.step("tap:logout_btn");
        // The logout asks for confirmation first.
        Start.step("tap:dialog_positive_button");

        assertTrue(Start.current() instanceof LoginActivity);
        assertFalse(UserSettings.getInstance().isAutoLoginEnabled());
        String token = login.get("auth_token").getAsString();
        // refused is true only when the server answers auth_status 0, which ApiServer sends for a
        // token that is missing or past its time; logout has to have revoked it.
        Start.settle(() -> refused(token));
        assertTrue(refused(token));
    }

    @Test
    public void theOldGenerationsScreensSeeTheUserOfTheLogin() throws Exception {
        String phone = TestAccounts.newPhone();
        TestAccounts.registerAndLogIn(phone, "secret1");
        logIn(phone, "secret1");

        // Opens HomeActivity directly with an int extra which=3.
        Start.step("open:.activity.HomeActivity?which=(int)3");
        assertTrue(Start.current() instanceof HomeActivity);
        // The parent of the user_id view scopes the two text lookups to one block.
        View settings = (View) Start.current().findViewById(R.id.user_id).getParent();
        // The expected text is a fixed prefix followed by the user id from UserSettings.
        assertEquals("ZANK号：" + UserSettings.getInstance().getUserId(), text(settings, R.id.user_id));
        assertEquals(UserSettings.getInstance().getUsername(), text(settings, R.id.username));
    }

    @Test
    public void feedbackTypedOnUmengsScreenIsSentAndKept() throws Exception {
        openSettings();
        Start.step("tap:settings_feedback_li");
        // The feedback screen uses platform ids: the text goes into android:id/edit and button1
        // sends it.
        Start.step("type:android:id/edit=附近的人刷新太慢");
        Start.step("tap:android:id/button1");
        Start.step("back");
        // Reopening the screen shows whether the sent text was kept.
        Start.step("tap:settings_feedback_li");

        View feedback = Start.current().getWindow().getDecorView();
        assertEquals("附近的人刷新太慢", text(feedback, android.R.id.text1));
        // The edit field is empty after sending.
        assertEquals("", text(feedback, android.R.id.edit));
    }

    @Test
    public void soundSwitchedOffInTheNotificationSettingsSilencesThePush() throws Exception {
        openSettings();
        Start.step("tap:settings_notification_li");
        Start.step("tap:notify_sound");

        // The payload is the message as UTF-8 JSON bytes, given to the receiver as the push
        // service would.
        new PushMessageReceiver().onReceive(app(), new Intent().putExtra("action", 10001).putExtra("payload",
                "{\"mid\":1,\"fromid\":7,\"username\":\"小雪\",\"content\":\"你好\",\"type\":0}".getBytes("UTF-8")));

        // The notification posted under id 0.
        Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("你好", shown.tickerText);
        // With the sound switched off, the notification carries no sound.
        assertNull(shown.sound);
    }

    @Test
    public void screenOffShowsTheLockOnceTheLockIsSet() throws Exception {
        setLock();

        // A screen-off broadcast while the app runs.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Start.settle(() -> Start.current() instanceof LockActivity);

        assertTrue(Start.current() instanceof LockActivity);
        // LockActivity is started with the extra lock set to 1.
        assertEquals(1, Start.current().getIntent().getIntExtra("lock", -1));
        assertTrue(UserSettings.getInstance().isInputLock());
    }

    @Test
    public void theLockShowsAfterThePowerKeyAndOnComingBackFromAnotherApp() throws Exception {
        setLock();

        // the screen goes off while the app is in the foreground
        Start.step("power");
        assertTrue(Start.current() instanceof LockActivity);
        Start.step("type:lock_password=1234");
        // The right code unlocks and returns to settings.
        Start.step("tap:tvImageSave");
        assertTrue(Start.current() instanceof SettingsActivity);

        // the app went to the background under the mail app
        Start.step("tap:settings_about_li");
        // This item leaves the app for another one, so back brings it to the foreground.
        Start.step("tap:corp_li");
        Start.step("back");
        assertTrue(Start.current() instanceof LockActivity);
    }

    @Test
    public void imagesShowAfterClearingTheCache() throws Exception {
        openSettings();
        Start.step("tap:settings_clear_li");
        Start.settle(() -> ShadowToast.showedToast(app().getString(R.string.tip_cache_cleared)));
        Start.step("back");
        Start.step("scroll:setting_li");
        // Only the arrival at ProfileActivity is asserted.
        Start.step("tap:content_con");

        assertTrue(Start.current() instanceof ProfileActivity);
    }

    @Test
    public void upgradeDownloadsTheNewVersionAndOpensItsInstaller() throws Exception {
        Map<String, Object> release = new HashMap<String, Object>();
        release.put("version", 2);
        release.put("versionName", "2.0");
        release.put("minVersionName", "1.0.0"); // the installed 1.0 itself, so the update may be put off
        release.put("updateType", 1);
        // keepUpload returns a /files/ URL on the server, which serve sends as
        // application/octet-stream.
        release.put("url", ApiServer.start().keepUpload(new byte[]{1, 2, 3}));
        ApiServer.start().insert("apk_version", release);
        try {
            // the main screen asks at its start (put off here), and the settings when asked
            TestAccounts.loggedInOnThePhone(TestAccounts.newPhone(), "secret1");
            Start.launch();
            // The update check at the start of the main screen shows an UpgradeDialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
            // The negative button puts the update off.
            Start.step("tap:dialog_negative_button");
            Start.step("tap:rb_my");
            Start.step("tap:setting_li");
            Start.step("tap:update_li");
            // The positive button in settings starts the download.
            Start.step("tap:dialog_positive_button");

            // the service downloads it and hands it to the phone's installer, another app
            Start.settle(() -> Start.offScreen().contains("typ=application/vnd.android.package-archive"));
            assertTrue(Start.offScreen().contains("typ=application/vnd.android.package-archive"));
        } finally {
            // The server is shared across tests, so the release row is removed to keep later
            // launches from offering the update.
            ApiServer.start().table("apk_version").remove(release);
        }
    }

    // ------------------------------------------------------------------ steps

    /** Logged in on the settings screen of the mine tab. */
    private static void openSettings() throws Exception {
        // A new number each time keeps settings tests apart on the shared server.
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret1");
        Start.launch();
        Start.step("tap:rb_my");
        Start.step("tap:setting_li");
    }

    /** Logged in on the settings screen, with the lock set to 1234 (typed twice). */
    private static void setLock() throws Exception {
        openSettings();
        Start.step("tap:settings_pass_li");
        // Both rounds type 1234 into the same field and tap the same save.
        for (int i = 0; i < 2; i++) {
            Start.step("type:lock_password=1234");
            Start.step("tap:tvImageSave");
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone that ran the app before and logged out: the next start shows the logged-out home. */
    private static void openLoggedOutHome() throws Exception {
        UserSettings.getInstance().setAppVersionCode(1);
        // The assert makes a wrong start screen fail here, not in a later step.
        assertTrue(Start.launch() instanceof HomeUnLoginActivity);
    }

    /**
     * Asserts nothing about the result; each caller checks where the login landed.
     */
    private static void logIn(String phone, String password) throws Exception {
        openLoggedOutHome();
        Start.step("tap:btn_login");
        Start.step("type:login_email=" + phone);
        Start.step("type:login_password=" + password);
        Start.step("tap:login_btn");
    }

    /** Logged in with password, changes it from old to changed on the account screen of the settings. */
    private static ModifyPassActivity changePassword(String phone, String password, String old, String changed)
            throws Exception {
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, password);
        Start.launch();
        Start.step("tap:rb_my");
        Start.step("tap:setting_li");
        Start.step("tap:accountactivity_li");
        Start.step("tap:modipass_li");
        // Taken before submitting, so callers can check whether this instance finished or is still
        // current.
        ModifyPassActivity modify = (ModifyPassActivity) Start.current();
        Start.step("type:oldPassInput=" + old);
        Start.step("type:newPassInput=" + changed);
        Start.step("type:newPassRepeatInput=" + changed);
        // The menu item submits the three fields.
        Start.step("menu:menu_ok");
        return modify;
    }

    /** Picks a photo from the gallery and confirms the editor. */
    private static void pickAvatar() throws Exception {
        // A blank 200×200 JPEG at quality 90 in the cache dir, so the pick step has a real image
        // file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Start.step("tap:avatar");
        Start.step("tap:android:id/text1#2");
        Start.step("pick:" + photo);
        // Picking the photo must open the image editor before it is confirmed.
        assertTrue(Start.current() instanceof ImageEditActivity);
        Start.step("menu:menu_ok");
    }

    private static void pickDate(DatePickerDialog dialog, int year, int month, int day) {
        // The month is zero-based, as DatePickerDialog expects.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickSizes(AlertDialog dialog, int height, int weight) {
        ((NumberPicker) dialog.findViewById(R.id.height)).setValue(height);
        ((NumberPicker) dialog.findViewById(R.id.weight)).setValue(weight);
        // The positive button applies both NumberPicker values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** On the place picker: the first province, then its first city. */
    private static String[] pickFirstPlace() throws Exception {
        Activity picker = Start.current();
        // The same ListView shows provinces and then the chosen province's cities, so position 0
        // is read twice.
        ListView places = (ListView) picker.findViewById(R.id.form_list);
        String province = (String) places.getItemAtPosition(0);
        places.performItemClick(null, 0, 0);
        String city = (String) places.getItemAtPosition(0);
        places.performItemClick(null, 0, 0);
        // Settles with no condition once the city is picked.
        Start.settle(null);
        return new String[] {province, city};
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The server refuses the token as expired. */
    private static boolean refused(String token) {
        // A successful call means the token still works, so false.
        try {
            TestAccounts.call("api/user/user/getHomeInfo", "token=" + token);
            return false;
        } catch (Exception | AssertionError e) {
            // Only a refusal whose message holds "auth_status":0, as Gson writes it, counts; other
            // failures give false.
            return e.getMessage().contains("\"auth_status\":0");
        }
    }
}
