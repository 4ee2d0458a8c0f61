/*
 * Base activity shared by the app's screens. It reads the caller's name and id from the launching
 * intent and routes the toolbar's Up button to an optional callback. It also keeps one reusable
 * loading dialog and builds popups anchored on the action bar. Its lifecycle hooks report pauses
 * and resumes to the analytics agent and drive the app lock. When the lock is on, onStop sets an
 * input-lock flag in user settings as the app leaves view, and onResume opens LockActivity while
 * both the lock setting and that flag are set.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.callback.SimpleCallback;
import com.ixvono.android.snowball.utils.SystemUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.utils.TitleViews.NearbyTitle;
import com.ixvono.android.snowball.utils.TitleViews.RadioGroupTitle;
import com.ixvono.android.snowball.utils.TitleViews.SingleTextTitle;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Taken from the "callingActivity" extra. After onCreate it is never null, because an absent
     * or empty extra becomes "".
     */
    protected String callingActivity;

    /**
     * Taken from the "callingActivityId" extra, and 0 when the extra is absent.
     */
    protected long callingActivityId;

    /**
     * When non-null, this callback replaces finish() for the Up button. Both setActivityHandler
     * and setOnBackListener write it.
     */
    private SimpleCallback activityHandler;

    /**
     * Created lazily and shared by showNotice and showMessage, so the two reuse one popup.
     */
    SingleTextTitle noticePopup;

    private NearbyTitle menuPopup;

    /**
     * A single loading dialog per activity, built on first use and dismissed in onDestroy.
     */
    BeautyDialog dialog;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        // Switches off the analytics agent's automatic activity duration tracking; onPause and
        // onResume report to the agent instead.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);

        this.callingActivity = this.getIntent().getStringExtra("callingActivity");
        if (TextUtils.isEmpty(this.callingActivity))
            this.callingActivity = "";

        this.callingActivityId = this.getIntent().getLongExtra("callingActivityId", 0);

    }

    @Override
    public void finish()
    {
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // For the Up button, a registered handler takes over, and without one the activity
            // finishes. In both cases the item counts as handled.
            case android.R.id.home:
                if (activityHandler != null) {
                    activityHandler.onCallback();
                }
                else {
                    this.finish();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public View getMenuView() {
        // Returns null until showMenu has built the popup.
        if (menuPopup != null) {
            return menuPopup.getIndicator();
        }

        return null;
    }

    public void showMenu(RadioGroup.OnCheckedChangeListener listener) {
        ActionBar ab = getSupportActionBar();
        if (menuPopup == null) {
            menuPopup = new NearbyTitle(this, ab);

            // The listener is attached only when the popup is first built, so listeners passed on
            // later calls are ignored.
            menuPopup.setOnCheckedChangeListener(listener);
        }
        menuPopup.show();
    }

    public void setActivityHandler(SimpleCallback callback) {
        this.activityHandler = callback;
    }

    public void showNotice(String text, int active) {
        ActionBar ab = getSupportActionBar();
        if (noticePopup == null) {
            noticePopup = new SingleTextTitle(this, ab);
        }
        noticePopup.setTitle(text, active);
        noticePopup.show();
    }

    public void showListPopup(String[] texts, RadioGroup.OnCheckedChangeListener listener) {
        ActionBar ab = getSupportActionBar();
        // Unlike the notice and menu popups, a new popup is built on every call.
        RadioGroupTitle statusPopup = new RadioGroupTitle(this, ab);
        statusPopup.setTabs(texts);
        statusPopup.setOnCheckedChangeListener(listener);
        statusPopup.show();
    }

    public void showMessageRes(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String text) {
        ActionBar ab = getSupportActionBar();
        if (noticePopup == null) {
            noticePopup = new SingleTextTitle(this, ab);
        }
        noticePopup.setTitle(text);
        noticePopup.show();
    }

    public void showLoading() {
        if (dialog == null) {
            dialog = new BeautyDialog(this, 0);
        }
        // If the dialog is already showing, its message is left unchanged; this call does not
        // replace it with "".
        if (!dialog.isShowing()) {
            dialog.setMessage("");
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showLoadingDialog(String msg) {
        if (dialog == null) {
            dialog = new BeautyDialog(this, 0);
        }
        if (!dialog.isShowing()) {
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    /**
     * showLoadingDialog(int) and showProgress both resolve the string resource and share the same
     * dialog. dismissProgress just calls hideLoading.
     */
    public void showLoadingDialog(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showProgress(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void dismissProgress() {
        hideLoading();
    }

    /**
     * Each title setter below forwards straight to setTitle.
     */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public void setHeaderTitle(int resId) {
        setTitle(resId);
    }

    /**
     * Same as setActivityHandler: the callback replaces finish for the Up button.
     */
    public void setOnBackListener(SimpleCallback callback) {
        this.activityHandler = callback;
    }

    /**
     * The toolbar of the window's action bar, which the action bar decor holds under the id
     * action_bar.
     */
    public Toolbar getTitleBar() {
        getSupportActionBar();
        return (Toolbar) findViewById(android.support.v7.appcompat.R.id.action_bar);
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        // The lock screen opens, with extra lock=1, only when the lock setting is on and onStop
        // has set the input-lock flag. It is started before super.onResume.
        final UserSettings settings = UserSettings.getInstance();
        boolean isLock = settings.isLockChecked();
        boolean isInput = settings.isInputLock();
        Log.d("SnowballActivity", "lock_checked" + isLock + " input_lock=" + isInput);
        if (isLock && isInput) {
            Intent intent = new Intent(this, LockActivity.class);
            Log.d("SnowballActivity", "intent1");

            intent.putExtra("lock", 1);
            startActivity(intent);
        }

        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        final SnowballApplication app = SnowballApplication.getInstance();
        UserSettings settings = UserSettings.getInstance();
        boolean isLock = settings.isLockChecked();
        if (isLock) {
            // The foreground check decides which of the two lock paths applies.
            boolean currRun = SystemUtils.isAppInForeground(this);

            if (currRun) {
                if (!SystemUtils.isScreenOn2(this)) {
                    // 应用程序仍在前台，只是锁屏
                    Intent intent = new Intent(this, LockActivity.class);
                    // Starts the lock screen right away and sets the input-lock flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("lock", 1);
                    startActivity(intent);
                    settings.setInputLock(true);
                }
            }
            // 应用程序在后台
            else {
                // In the background, the flag is set only when the application reports that it is
                // not running.
                if (!app.isAppRunning()) {
                    settings.setInputLock(true);
                }
            }
        }
    }
}
