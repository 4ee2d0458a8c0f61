/*
 * Runs the launch screen: it animates the logo, then decides where the app goes next.
 * loadSplashConfig shows a cached ad image when the stored splash config's date window covers the
 * current time. It then compares the stored version code with the installed one to classify the
 * launch, and calls navigateNext. A fresh install or an upgrade goes to the guide screen.
 * Otherwise users without auto-login go to the logged-out home. The rest either log in or, holding
 * a current token, post an OpenMainRunnable once the splash has been visible for displayDuration
 * milliseconds, counted from the animation start.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.SplashBean;
import com.ixvono.android.snowball.utils.AppUtils;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.UserSettings;

import java.io.File;

public class SplashActivity extends BaseActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    private View logoView;
    SimpleDraweeView adImage;

    /**
     * Minimum time in milliseconds the splash stays up, counted from startTime. loadSplashConfig
     * may replace it with the ad's own duration.
     */
    long displayDuration = 800;
    long startTime = 0;

    private InstallType installState;

    UserSettings appPrefs;

    /**
     * installState must already be set by loadSplashConfig, because switching on a null value
     * throws.
     */
    private void navigateNext() {
        switch (installState) {
            case NONE:
                if (UserSettings.getInstance().isAutoLoginEnabled()) {
                    showAdOrStart();
                } else {
                    startActivity(new Intent(this, HomeUnLoginActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
                break;
            case NEW_INSTALL:
            case UPGRADE:
                Intent intent = new Intent(this, AppGuideActivity.class);
                // guideType is 0 for a new install and 1 for an upgrade.
                intent.putExtra("guideType", installState == InstallType.NEW_INSTALL ? 0 : 1);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void showAdOrStart() {
        boolean needLogin = false;
        String token = UserSettings.getInstance().getToken();
        long tokenUpdateTime = UserSettings.getInstance().getTokenUpdateTime();
        // The current time is converted to seconds, so tokenUpdateTime is compared as a seconds
        // value.
        long curretntTime = System.currentTimeMillis() / 1000;
        // a missing or expired token requires logging in again
        if (TextUtils.isEmpty(token) || curretntTime > tokenUpdateTime) {
            needLogin = true;
        }
        SnowballApplication sn = SnowballApplication.getInstance();

        if (needLogin) {
            sn.login(new SplashLoginCallback(this, sn));
        } else {
            // Subtracts the time already spent since the animation began. With the default 800 ms
            // and 500 ms elapsed, the delay is 300. After 1000 ms it clamps to 0 and the runnable
            // runs at once.
            long delay = System.currentTimeMillis() - startTime;
            delay = Math.max(displayDuration - delay, 0);
            sn.setLoginChecked(true);

            adImage.postDelayed(new OpenMainRunnable(this), delay);
        }

    }

    final void loadSplashConfig() {
        SplashBean splashBean = UserSettings.getInstance().getSplashInfo();

        String imgVer = "";
        if (splashBean != null) {
            imgVer = splashBean.getImgVer();
        }
        if (!TextUtils.isEmpty(imgVer)) {
            // An empty or unreadable end date leaves 0, so the window check fails and no image is
            // shown. An empty or unreadable start date puts no lower bound.
            long endTimeMillis = 0;
            String endTime = splashBean.getDetail().getEndDate();
            if (!TextUtils.isEmpty(endTime)) {
                // A date-only value of ten characters or fewer gets the end of day appended, so
                // the ad stays valid through its whole last day.
                if (endTime.length() < 11) {
                    endTime += " 23:59:59";
                }
                endTimeMillis = DateUtils2.parseDateToMillis(endTime);
            }
            long startTimeMillis = 0;
            // This local startTime shadows the long field of the same name, which showAdOrStart
            // still reads.
            String startTime = splashBean.getDetail().getStartDate();
            if (!TextUtils.isEmpty(startTime)) {
                if (startTime.length() < 11) {
                    startTime += " 00:00:00";
                }
                startTimeMillis = DateUtils2.parseDateToMillis(startTime);
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= startTimeMillis && currentTimeMillis < endTimeMillis) {
                File splashImageFile = getSplashImageFile();
                // Only an already cached file is shown, and nothing is downloaded here. A valid
                // window with no file leaves the ad view untouched.
                if (splashImageFile.exists()) {
                    adImage.setVisibility(View.VISIBLE);
                    FrescoBuilder.getInstance().setImageFile(splashImageFile, adImage);
                    String displayStr = splashBean.getDetail().getShowDuration();
                    if (!TextUtils.isEmpty(displayStr)) {
                        // This is capped at 2000 ms, so "3" gives 2000. A non-numeric value keeps
                        // the default duration.
                        try {
                            displayDuration = Math.min(2000, Integer.valueOf(displayStr.trim()) * 1000);
                        } catch (NumberFormatException e) {
                            // keep the default displayDuration
                        }
                    }
                }
            }
        }
        // The version is recorded whether or not an image was shown.
        SnowballApplication.getInstance().setSplashImageVersion(imgVer);

        int code = AppUtils.getVersionCode(this);
        // A stored code of zero or less means no earlier launch recorded one. Example: stored 5
        // and installed 6 gives UPGRADE and stores 6. Stored 6 or higher gives NONE, so a
        // downgrade counts as a normal launch and the stored code is not lowered.
        if (appPrefs.getAppVersionCode() <= 0) {
            installState = InstallType.NEW_INSTALL;
            appPrefs.setAppVersionCode(code);
        } else if (appPrefs.getAppVersionCode() < AppUtils.getVersionCode(this)) {
            installState = InstallType.UPGRADE;
            appPrefs.setAppVersionCode(code);
        } else {
            installState = InstallType.NONE;
        }
        navigateNext();
    }

    private File getSplashImageFile() {
        File dir = getFilesDir();
        File file = new File(dir, "splash.jpg");
        return file;
    }

    void startLogoAnimation() {
        // Marks the start of the splash timing that showAdOrStart uses to work out how long to
        // wait.
        startTime = System.currentTimeMillis();

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(logoView, "translationY", 0, -150),
                ObjectAnimator.ofFloat(logoView, "alpha", 0, 1)
                );

        set.setDuration(700).setInterpolator(new AccelerateInterpolator());
        set.addListener(new SplashAnimationListener(this));
        set.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appPrefs = UserSettings.getInstance();

        appPrefs.setInputLock(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        logoView = findViewById(R.id.logo);
        adImage = (SimpleDraweeView) findViewById(R.id.splash_ad_image);

        startLogoAnimation();
    }

    enum InstallType {
        NONE,
        NEW_INSTALL,
        UPGRADE
    }
}
