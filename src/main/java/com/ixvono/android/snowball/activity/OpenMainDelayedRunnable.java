/*
 * Posted with a delay by the splash login callback. It opens MainActivity from the splash activity
 * with a fade transition, then finishes the splash activity.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.R;

class OpenMainDelayedRunnable implements Runnable {

    final SplashLoginCallback callback;

    OpenMainDelayedRunnable(SplashLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        callback.activity.finish();
    }

}
