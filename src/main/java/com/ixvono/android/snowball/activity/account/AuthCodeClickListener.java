/*
 * Handles a tap on the login screen's captcha button. It disables the button, shows a loading
 * dialog and asks CaptchaRequester for a fresh image, and the result arrives in
 * AuthCodeLoadCallback.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.http.CaptchaRequester;
import com.ixvono.android.snowball.utils.DialogFactory;

class AuthCodeClickListener implements View.OnClickListener {

    final LoginActivity activity;

    AuthCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The button is disabled before the request so repeated taps cannot start overlapping
        // loads; AuthCodeLoadCallback re-enables it on both success and error.
        activity.authCodeButton.setClickable(false);
        activity.progressDialog = DialogFactory.showLoadingDialogWithMessage(activity, activity.getString(R.string.update_verify_number));
        activity.progressDialog.show();
        CaptchaRequester.requestCaptcha(activity, new AuthCodeLoadCallback(this));
    }

}
