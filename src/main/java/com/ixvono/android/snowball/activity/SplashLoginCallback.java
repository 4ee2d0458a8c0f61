/*
 * Application callback used by the splash screen. A login result always leads to the unlogged-in
 * home screen. A splash timeout marks login as checked and opens the main screen once the
 * remaining display time has passed.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.http.ChainedException;
import com.ixvono.android.snowball.http.ServiceException;

class SplashLoginCallback extends SnowballApplication.AppCallback {

    final SplashActivity activity;
    final SnowballApplication application;

    SplashLoginCallback(SplashActivity activity, SnowballApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onLoginResult(ServiceException error) {
        if (error != null) {
            // Errors go to the application's handler first, but the navigation below happens
            // either way.
            application.handleLoginError(activity, error);
        }

        activity.startTime = 0;
        Intent intent = new Intent(activity, HomeUnLoginActivity.class);
        // A null error is not a ChainedException, so flag=true is set on success and on other
        // errors; only a chained error leaves it out.
        if(!(error instanceof ChainedException)){
            intent.putExtra("flag", true);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }

    @Override
    public void onSplashTimeout()
    {
        // Keeps the splash visible for at least displayDuration: with a minimum of 2000 ms and 500
        // ms elapsed, the wait is 1500 ms.
        long timestamp = System.currentTimeMillis() - activity.startTime;
        long delay = activity.displayDuration - timestamp;
        // When the splash has already run past its duration, the delay is clamped to 0 and the
        // main screen opens at once.
        if (delay < 0)
            delay = 0;
        application.setLoginChecked(true);
        // Posting on the ad image view runs the runnable on the UI thread after the delay.
        activity.adImage.postDelayed(new OpenMainDelayedRunnable(this), delay);
    }

}
