/*
 * Click listener that only calls regist on Regist2Activity, which holds the checks and the
 * request.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

/**
 * Checks the registration form and registers the account.
 */
class SubmitClickListener implements View.OnClickListener {

    final Regist2Activity activity;

    SubmitClickListener(Regist2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regist();
    }
}
