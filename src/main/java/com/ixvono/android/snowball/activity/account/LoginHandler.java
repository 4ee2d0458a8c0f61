/*
 * Drives the captcha section of LoginActivity through message codes. Codes 1 and 3 both reveal the
 * captcha layout, disable the captcha button, make sure a loading dialog is showing and request a
 * new captcha image; they differ only in the callback they pass. Code 2 shows a failure toast, and
 * the callbacks post that code themselves when loading fails. Other codes are ignored, and nothing
 * is done once the activity is finishing.
 */
package com.ixvono.android.snowball.activity.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.http.CaptchaRequester;
import com.ixvono.android.snowball.utils.DialogFactory;

class LoginHandler extends Handler {

    final LoginActivity activity;

    /**
     * No Looper is passed, so messages are handled on the thread that constructed this handler,
     * which must have a Looper.
     */
    LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!activity.isFinishing()) {
            switch (msg.what) {
            case 1:
                if (activity.authCodeLayout.getVisibility() != View.VISIBLE) {
                    activity.authCodeLayout.setVisibility(View.VISIBLE);
                }
                // The button stays unclickable until a captcha callback re-enables it, so it
                // cannot start a second request while one is loading.
                activity.authCodeButton.setClickable(false);
                // On the first use the dialog is created and shown. Later, an existing dialog is
                // shown again only if it is hidden.
                if (activity.progressDialog == null) {
                    activity.progressDialog = DialogFactory.showLoadingDialogWithMessage(activity, activity.getString(R.string.update_verify_number));
                } else if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                CaptchaRequester.requestCaptcha(activity, new LoginAuthCodeCallback(this));
                break;
            case 2:
                Toast.makeText(activity, R.string.update_verify_number_failure, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (activity.authCodeLayout.getVisibility() != View.VISIBLE) {
                    activity.authCodeLayout.setVisibility(View.VISIBLE);
                }
                activity.authCodeButton.setClickable(false);
                // The dialog is reused as in case 1: it is created once, then shown again only if
                // it is currently hidden.
                if (activity.progressDialog == null) {
                    activity.progressDialog = DialogFactory.showLoadingDialogWithMessage(activity, activity.getString(R.string.update_verify_number));
                } else if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                CaptchaRequester.requestCaptcha(activity, new LoginAuthCodeRefreshCallback(this));
                break;
            default:
                break;
            }
        }
    }
}
