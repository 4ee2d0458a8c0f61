/*
 * Closes FindPassActivity when this SimpleCallback fires, so the callback is a way to leave the
 * password-recovery screen.
 */
package com.ixvono.android.snowball.activity.account;

import com.ixvono.android.snowball.activity.callback.SimpleCallback;

class FindPassBackCallback implements SimpleCallback {
    final FindPassActivity activity;

    FindPassBackCallback(FindPassActivity findPassActivity) {
        activity = findPassActivity;
    }

    @Override
    public void onCallback() {
        activity.finish();
    }
}
