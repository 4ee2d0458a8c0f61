/*
 * Creates accounts on the API server from tests and writes a resulting login into UserSettings as
 * if the app had logged in before. registerAndLogIn makes three form posts through call: it
 * requests a verify code, registers with the code the server recorded, then logs in with the MD5
 * of the password. loggedInOnThePhone hands that login to store. Every request goes to the base
 * URL of the ApiServer that ApiServer.start() returns, and any reply whose status is not 1 fails
 * the test.
 */
package com.ixvono.android.snowball;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.utils.UserSettings;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;

/** Accounts on the API server stand-in, and the login a previous run of the app left behind. */
public final class TestAccounts {

    /**
     * Counter added to each generated number, so two calls that land on the same nanoTime
     * remainder still get different numbers.
     */
    private static int phones = 0;

    private TestAccounts() {
    }

    public static String newPhone() {
        // The remainder 0..9999999 is spaced by 10 to leave room for the counter; for example, a
        // remainder of 1234567 with the counter at 0 gives 13900000000 + 12345670 + 0 =
        // 13912345670.
        return String.valueOf(13900000000L + System.nanoTime() % 10000000L * 10 + phones++);
    }

    /** What a previous run of the app left: the login, the automatic-login account, the version. */
    public static void store(JsonObject login, long ttl, String phone, String password) {
        // The account fields come from the reply's "data" object; the token and TTL sit outside
        // it, so they are set afterwards.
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

    /** Registers an account and leaves it logged in on the phone, as an earlier run of the app would. */
    public static JsonObject loggedInOnThePhone(String phone, String password) throws Exception {
        JsonObject login = registerAndLogIn(phone, password);
        store(login, login.get("remainingTTL").getAsLong(), phone, password);
        return login;
    }

    /** Registers an account on the server as the phone registration does, then logs in. */
    public static JsonObject registerAndLogIn(String phone, String password) throws Exception {
        ApiServer server = ApiServer.start();
        // The code must be requested first, because registration reads it back with lastVerifyCode
        // for the same area code and phone.
        call("api/account/account/getVerifyCode", "areaCode=86&type=1&phoneNumber=" + phone);
        // The username takes the phone from index 7 onward, so the phone needs at least 8
        // characters or substring throws; an 11-digit number from newPhone yields its last four
        // digits.
        call("api/v1/account/regist", "areaCode=86&phoneNumber=" + phone + "&password=" + password
                + "&username=" + URLEncoder.encode("用户" + phone.substring(7), "UTF-8")
                + "&verifyCode=" + server.lastVerifyCode("86", phone));
        // Login sends the MD5 of the password as authorization, never the plain password.
        return call("api/v1/account/login", "username=" + phone + "&authorization=" + ApiServer.md5(password));
    }

    public static JsonObject call(String path, String form) throws Exception {
        // setDoOutput makes this a POST with the form as its body; the form is sent as given, so
        // callers encode any values that need it.
        HttpURLConnection http = (HttpURLConnection) new URL(ApiServer.start().baseUrl() + "/" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        // The whole reply is the failure message, so a rejected call shows what the server
        // answered.
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply;
    }
}
