/*
 * Click listener that finishes LoginActivity, closing the login screen.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();

    }

}
