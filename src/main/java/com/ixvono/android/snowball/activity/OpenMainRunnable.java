/*
 * Opens MainActivity from the splash activity with a fade transition, then finishes the splash. It
 * holds the activity directly, where OpenMainDelayedRunnable reaches it through a callback.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.R;

class OpenMainRunnable implements Runnable
{
    final SplashActivity activity;

    OpenMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }
}
