/*
 * Forwards a click on the attached view to the activity's login method; no other work happens in
 * this listener.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
