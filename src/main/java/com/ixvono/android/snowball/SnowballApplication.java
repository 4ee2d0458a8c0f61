/*
 * Keeps one instance, stored at the start of onCreate, that the rest of the app reaches through
 * getInstance. Most lasting state lives in the singletons it calls, chiefly UserSettings,
 * LocationHelper, UserCache and ImageConfig. The fields here hold only what lasts while the
 * process runs: login flags, cookies, chat maps and a few values set by other screens. Login goes
 * through AccountServiceImpl and LoginListener, which saves the account and then calls the
 * AppCallback in a fixed order. onLogout, and exit or relaunch with logout, undo that through
 * clearSession.
 */
package com.ixvono.android.snowball;

import android.app.Activity;
import com.baidu.android.benben.DroidApplication;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvono.android.snowball.activity.account.LoginActivity;
import com.ixvono.android.snowball.adapter.NewChatHistoryAdapter;
import com.ixvono.android.snowball.bean.AccountDO;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.bean.Session;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.cache.AsyncKeyValueStore;
import com.ixvono.android.snowball.http.AsyncHttpError;
import com.ixvono.android.snowball.http.AuthFailureError;
import com.ixvono.android.snowball.http.ChainedException;
import com.ixvono.android.snowball.http.CodedServiceException;
import com.ixvono.android.snowball.http.GenericException;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.receiver.ScreenBroadcastReceiver;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.AppUtils;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.ImageConfig;
import com.ixvono.android.snowball.utils.LocationHelper;
import com.ixvono.android.snowball.utils.SystemUtils;
import com.ixvono.android.snowball.utils.UserCache;
import com.ixvono.android.snowball.utils.UserSettings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;

/**
 * The application: sets up config, image loaders, the IM SDK, location and the user stores at
 * start, and carries what every screen shares: login and registration, error handling (an
 * expired session logs the user out and opens the login screen), logout and exit, the cookies of
 * the account requests, and the chat conversation and session maps.
 */
public class SnowballApplication extends DroidApplication {

    /** Whether list scrolling and flinging pause image loading (PauseOnScrollListener). */
    public static boolean pauseOnScroll = false;
    public static boolean pauseOnFling = true;

    /**
     * Set at the start of onCreate and null before it, so getInstance and getAppContext must not
     * be used earlier.
     */
    private static SnowballApplication instance;

    /**
     * Null until setCookieStore is called, and again after clearSession.
     */
    private CookieStore cookieStore;
    /**
     * Both maps are keyed by IM user name; clearSession empties them in place, so a reference a
     * caller holds also sees them empty.
     */
    private Map<String, Session> conversationMap = new HashMap<String, Session>();
    private Map<String, Session> sessionMap = new HashMap<String, Session>();
    /**
     * One entry per thread id, overwritten by each setThreadRunning for that id.
     */
    private Map<Long, Boolean> threadRunning = new HashMap<Long, Boolean>();
    private long syncThreadId;

    /**
     * Set true only by a successful login; cleared by setLoggedIn(false) or clearSession.
     */
    private boolean loggedIn;
    private boolean loginChecked;
    private boolean mainStarted;
    private boolean photoFlag;
    private String currentChatUserId;
    private String splashImageVersion;

    public static SnowballApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First, so code that runs during start-up can already reach getInstance.
        instance = this;

        ConfigManager.getInstance().loadRawResource(this, R.raw.config);
        UserSettings.getInstance().init(this);
        // The UUID is stored before prepareRequest reads it back as the device id, so this order
        // must stay.
        SnowballAppSettings.getInstance(this).setUUID(SystemUtils.getDeviceUuid(this));
        prepareRequest();

        Fresco.initialize(this);
        // Two image libraries start here: Fresco for its drawee views, and Universal Image Loader
        // with its default configuration for the option getters below.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        EMChat.getInstance().init(this);
        LocationHelper.getInstance().init(this, null);
        UserCache.getInstance().init(this);
        // Android hands SCREEN_OFF only to receivers registered at run time.
        registerReceiver(new ScreenBroadcastReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    // ------------------------------------------------------------------ image options

    /** Photos (feed, albums, post images). */
    public static DisplayImageOptions getImageOptionsInstance() {
        return ImageConfig.getInstance().getPhotoOptions();
    }

    /** Small pictures such as covers and reply images. */
    public static DisplayImageOptions getSmallimgoptionsInstance() {
        // The same options as getImageOptionsInstance.
        return ImageConfig.getInstance().getPhotoOptions();
    }

    /** Avatars and other small square pictures. */
    public static DisplayImageOptions getImageSmallOptionsInstance() {
        return ImageConfig.getInstance().getDefaultOptions();
    }

    /** Avatars with rounded corners. */
    public static DisplayImageOptions getImageRoundOptionsInstance() {
        return ImageConfig.getInstance().getRoundedOptions();
    }

    /** Round avatars. */
    public static DisplayImageOptions getImageOvalOptionsInstance() {
        return ImageConfig.getInstance().getCircleOptions();
    }

    // ------------------------------------------------------------------ login

    /**
     * Receives the outcome of login and registration; every method does nothing unless
     * overridden. Login calls onStart, then onSuccess and onSplashTimeout, or onResult and
     * onLoginResult with the error, then onFinish. Registration reports its own failure to
     * onError.
     */
    public static class AppCallback {

        public void onStart() {
        }

        public void onSuccess() {
        }

        /**
         * A failed login; by default reported as onError.
         */
        public void onResult(ServiceException exception) {
            onError(exception);
        }

        public void onError(ServiceException exception) {
        }

        /**
         * The login could not be made: error is the failure, or null when no account is stored
         * for logging in automatically.
         */
        public void onLoginResult(ServiceException error) {
        }

        /**
         * The login is settled, so the splash screen may give way to the main screen.
         */
        public void onSplashTimeout() {
        }

        public void onFinish() {
        }
    }

    /**
     * Logs in with the account stored by the last manual login.
     */
    public void login(AppCallback callback) {
        UserSettings settings = UserSettings.getInstance();
        String account = settings.getAutoLoginName();
        String password = settings.getAutoLoginPwd();
        // If any of the three is missing, only onLoginResult(null) is called: onStart and onFinish
        // are skipped on this path.
        if (!settings.isAutoLoginEnabled() || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            callback.onLoginResult(null);
            return;
        }
        // No captcha for an automatic login; the stored area code goes with the account.
        login(account, password, null, settings.getAreaCode(), callback);
    }

    /**
     * On success the account and its token are stored (UserSettings.saveLoginInfo).
     */
    public void login(String account, String password, String captcha, String areaCode, AppCallback callback) {
        // onStart runs on the caller's thread before the request is sent.
        callback.onStart();
        AccountService accountService = new AccountServiceImpl(this);
        // A new service for each login; the listener keeps the area code so it is saved with the
        // account on success.
        accountService.login(account, password, captcha, areaCode, new LoginListener(areaCode, callback));
    }

    /**
     * Ends the registration: the form has already made the account on the server, so this logs
     * in with it and the new user has a session.
     */
    public void register(final String account, final String password, final String captcha, final String areaCode,
            final AppCallback callback) {
        login(account, password, captcha, areaCode, callback);
    }

    private class LoginListener extends AbstractServiceImpl.ResultListener {
        final String areaCode;
        final AppCallback callback;

        LoginListener(String areaCode, AppCallback callback) {
            this.areaCode = areaCode;
            this.callback = callback;
        }

        @Override
        public void onSuccess(ResultSupport result) {
            AccountDO account = (AccountDO) result.getModel("account");
            // Saved before the callbacks run, so they can already read the new token and user from
            // UserSettings.
            UserSettings.getInstance().saveLoginInfo(account, areaCode);
            loggedIn = true;
            // A finished login also settles the start-up check.
            loginChecked = true;
            callback.onSuccess();
            // onSplashTimeout always follows onSuccess here; a failed login never calls it.
            callback.onSplashTimeout();
        }

        @Override
        public void onError(ServiceException exception) {
            // Without network (ChainedException) or on a timeout (GenericException) the stored
            // login stays for the next start; only the server's refusal turns it off.
            if (!(exception instanceof ChainedException) && !(exception instanceof GenericException)) {
                UserSettings.getInstance().setAutoLoginEnabled(false);
            }
            // onResult first, whose default forwards to onError, then onLoginResult; a callback
            // that overrides both hears the same failure twice.
            callback.onResult(exception);
            callback.onLoginResult(exception);
        }

        @Override
        public void onResultEnd(boolean success) {
            // Called for both outcomes; the success flag plays no part.
            callback.onFinish();
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Set once the start-up has settled whether the user is logged in.
     */
    public void setLoginChecked(boolean loginChecked) {
        this.loginChecked = loginChecked;
    }

    public String getEmail() {
        return UserSettings.getInstance().getUserEmail();
    }

    // ------------------------------------------------------------------ errors

    /**
     * An expired or refused session (CodedServiceException) logs the user out and opens the login
     * screen; any other error is only shown.
     */
    public void handleError(Context context, ServiceException exception) {
        // The message is shown before onLogout opens the login screen; a toast is not tied to a
        // screen, so it is still seen there.
        showError(context, exception);
        // Any other kind of exception only shows its message and leaves the session in place.
        if (exception instanceof CodedServiceException) {
            onLogout(context);
        }
    }

    /**
     * The same rule for the older requests, whose expired session is an AuthFailureError.
     */
    public void handleError(Context context, AsyncHttpError error) {
        // A null or empty message falls back to the network error text.
        showError(context, error.getMessage());
        if (error instanceof AuthFailureError) {
            onLogout(context);
        }
    }

    public void handleServiceException(Context context, ServiceException exception) {
        // The same as handleError for a ServiceException, logout included.
        handleError(context, exception);
    }

    /**
     * A failed automatic login is only shown; the caller goes on to the logged-out screens.
     */
    public void handleLoginError(Context context, ServiceException exception) {
        // Unlike handleError, never logs out, even on a CodedServiceException.
        showError(context, exception);
    }

    /**
     * Shows the error's message, or a general network error when it has none (or no error is
     * given).
     */
    public void showError(Context context, ServiceException exception) {
        showError(context, exception == null ? null : exception.getMessage());
    }

    private void showError(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            // Empty and null both get the general text, so a toast always has words.
            message = context.getString(R.string.text_network_error);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------------ logout, exit

    /**
     * Forgets the session and opens the login screen as a new task, which closes the others.
     */
    public void onLogout(Context context) {
        // Cleared before the login screen starts, so that screen finds no session to resume.
        clearSession();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a context that is not an activity, such as this application, start the
        // screen; CLEAR_TASK takes effect only together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The stored token and automatic login go (current user 0), and so do the cookies and the
     * chat maps of this user.
     */
    private void clearSession() {
        UserSettings settings = UserSettings.getInstance();
        // Turning auto login off and blanking the password each stop login(callback) at its first
        // check.
        settings.setAutoLoginEnabled(false);
        settings.setAutoLoginPwd("");
        settings.setCurrentUid("0");
        loggedIn = false;
        loginChecked = false;
        // getCookieStore returns null from here until a new store is set.
        cookieStore = null;
        // Cleared in place: a map handed in through setConversationMap belongs to its caller, and
        // it is emptied too.
        conversationMap.clear();
        sessionMap.clear();
    }

    /**
     * Leaves the app as a double Back on the main screen does, after closing the given screen.
     */
    public void exit(Activity activity) {
        activity.finish();
        // No logout: the stored login is kept as it was for the next start.
        exit(false, true);
    }

    /**
     * Stops location; with logout the session is forgotten too, with killProcess the process
     * ends.
     */
    public void exit(boolean logout, boolean killProcess) {
        mainStarted = false;
        LocationHelper.getInstance().stopLocation();
        if (logout) {
            clearSession();
        }
        if (killProcess) {
            // Ends this process at once and nothing after it runs, which is why location is
            // stopped and the session cleared first.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Starts the app again from its launcher screen in a new task, then exits as exit does.
     */
    public void relaunch(boolean logout, boolean killProcess) {
        // The launcher intent of this package; NEW_TASK is needed because an application context
        // starts it.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Sent before exit, so the new task is already requested when the process may be killed.
        startActivity(intent);
        exit(logout, killProcess);
    }

    public void setMainStarted(boolean mainStarted) {
        this.mainStarted = mainStarted;
    }

    /**
     * True while the app has sent the user to another app for a photo (setPhotoFlag), so leaving
     * does not lock it; reading the flag clears it.
     */
    public boolean isAppRunning() {
        // Read and clear: after setPhotoFlag(true), the first call gives true and the next gives
        // false.
        boolean running = photoFlag;
        photoFlag = false;
        return running;
    }

    public void setPhotoFlag(boolean photoFlag) {
        this.photoFlag = photoFlag;
    }

    /**
     * True while the lock screen waits for the password.
     */
    public boolean isLock() {
        return UserSettings.getInstance().isInputLock();
    }

    // ------------------------------------------------------------------ location

    public void startLocation() {
        // Always stops before starting, so a call made while location runs restarts the request.
        LocationHelper.getInstance().stopLocation();
        LocationHelper.getInstance().startLocation();
    }

    /**
     * Asks for a fresh position when location is on; it is saved in UserSettings.
     */
    public void requestLocation() {
        // When location is off nothing happens: no request and no message.
        if (LocationHelper.getInstance().isLocationEnabled(this)) {
            startLocation();
        }
    }

    // ------------------------------------------------------------------ requests, caches

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public String getUMENG_CHANNEL() {
        return AppUtils.getMetaDataString(this, "UMENG_CHANNEL");
    }

    /**
     * Gives the request parameters their device id, channel and version.
     */
    public void prepareRequest() {
        // Static setters: the values are held by ApiUtils.RequestParams, not by this instance, and
        // a later call replaces all three.
        ApiUtils.RequestParams.setDeviceId(SnowballAppSettings.getInstance(this).getUUID());
        ApiUtils.RequestParams.setChannel(getUMENG_CHANNEL());
        ApiUtils.RequestParams.setVersion(AppUtils.getVersionName(this));
    }

    /**
     * Drops the images held in memory.
     */
    public void clearCache() {
        // Memory only; Universal Image Loader's disk cache keeps its files.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Drops the cached responses, so searches are asked of the server again.
     */
    public void clearSearchCache() {
        AsyncKeyValueStore.getInstance().clear();
    }

    public void setSplashImageVersion(String version) {
        splashImageVersion = version;
    }

    public void setSyncThreadId(long threadId) {
        syncThreadId = threadId;
    }

    public void setThreadRunning(long threadId, boolean running) {
        threadRunning.put(threadId, running);
    }

    // ------------------------------------------------------------------ chat

    /**
     * Sessions of the conversation list, by IM user name.
     */
    public Map<String, Session> getConversationMap() {
        // The live map, not a copy: a caller's changes show here, and clearSession empties it.
        return conversationMap;
    }

    public void setConversationMap(Map<String, Session> conversationMap) {
        // Replaces the map held here; clearSession later clears whichever map was set last.
        this.conversationMap = conversationMap;
    }

    /**
     * Sessions loaded by getConversationDetails, by IM user name.
     */
    public Map<String, Session> getSessionMap() {
        return sessionMap;
    }

    /**
     * Loads the name and avatar of a user or group (UserCache: memory, then server) into the
     * session map, then hands them to the callback.
     */
    public void getConversationDetails(final String username, final boolean isGroup,
            final NewChatHistoryAdapter.Callback callback) {
        // Asynchronous: the session map and the callback are filled only when UserCache answers.
        UserCache.getInstance().loadUserById(username, isGroup, new UserCache.UserLoadCallback() {
            @Override
            public void onUserLoaded(MsgUser user) {
                Session session = new Session();
                session.setUsername(username);
                session.setNick(user.getUsername());
                session.setHeader(user.getAvatar());
                session.setSmall_avatar(user.getSmallAvatar());
                // 2 marks a group, 1 a single user.
                session.setType(isGroup ? 2 : 1);
                // Stored before the callback runs, so the callback can already find it in
                // getSessionMap; an earlier entry for the same name is replaced.
                sessionMap.put(username, session);
                // An all-digit name becomes the uid, e.g. "10086" gives 10086; any other name,
                // such as "ab12", gives 0.
                long uid = TextUtils.isDigitsOnly(username) ? Long.parseLong(username) : 0;
                // The first argument is always null here.
                callback.init(null, new EMContact(username), uid, session.getType());
            }

            @Override
            public void onUserFailed(String userId) {
            }
        });
    }

    public void setCurrentChatUserId(String userId) {
        currentChatUserId = userId;
    }

    /**
     * True once the IM has loaded every conversation, so one may be opened.
     */
    public boolean isLoadMessage() {
        return EMChatManager.getInstance().areAllConversationsLoaded();
    }

    /**
     * True while the chat history is still being fetched from the server (first sync).
     */
    public boolean hasMessages() {
        // The inverse of UserSettings.isMsgSynced.
        return !UserSettings.getInstance().isMsgSynced();
    }
}
