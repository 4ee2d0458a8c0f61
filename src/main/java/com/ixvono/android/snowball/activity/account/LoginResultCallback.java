/*
 * Drives the login screen through one login request. onStart disables the login button and shows a
 * loading dialog, and onResult reacts to a failure according to its status code. onSuccess saves
 * the credentials and opens the main screen, and onFinish re-enables the button and hides the
 * loading. The account and password given to the constructor are the values stored for auto-login
 * on success.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

class LoginResultCallback extends SnowballApplication.AppCallback {

    final LoginActivity activity;
    final String account, password;

    LoginResultCallback(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loginButton.setEnabled(false);
        activity.showLoadingDialog(activity.getString(R.string.tip_begin_to_login));
    }

    @Override
    public void onResult(ServiceException exception) {
        // Results that arrive after the activity has started finishing are ignored.
        if (activity.isFinishing()) return;
        final String status = exception.getStatus();
        // Status "0" clears the password and focuses it, then sends message 3. Both "-1" and "-2"
        // clear and focus the captcha input and send message 1. A null or any other status skips
        // the field reset, and every branch ends with the shared error handler.
        if (status != null && "0".equals(status)) {
            activity.passwordInput.setText("");
            activity.passwordInput.requestFocus();
            activity.handler.sendEmptyMessage(3);
            SnowballApplication.getInstance().handleError(activity, exception);
        } else if (status != null && "-1".equals(status)) {
            activity.authCodeInput.setText("");
            activity.authCodeInput.requestFocus();
            activity.handler.sendEmptyMessage(1);
            SnowballApplication.getInstance().handleError(activity, exception);
        } else if (status != null && "-2".equals(status)) {
            activity.authCodeInput.setText("");
            activity.authCodeInput.requestFocus();
            activity.handler.sendEmptyMessage(1);
            SnowballApplication.getInstance().handleError(activity, exception);
        } else {
            SnowballApplication.getInstance().handleError(activity, exception);
        }
    }

    @Override
    public void onSuccess() {
        if (activity.isFinishing()) return;
        // Turns auto-login on and stores the account, password and current area code, so a later
        // start can sign in with them.
        UserSettings settings = UserSettings.getInstance();
        settings.setAutoLoginEnabled(true);
        settings.setAutoLoginName(account);
        settings.setAutoLoginPwd(password);
        settings.setAreaCode(activity.areaCode);
        SnowballApplication.getInstance().setLoggedIn(true);
        Intent intent = new Intent(activity, MainActivity.class);
        // These flags start MainActivity in a fresh task with the earlier activities cleared, and
        // finish() then removes the login screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after either outcome, so the button is re-enabled even when a failure left the user
        // on this screen.
        activity.loginButton.setEnabled(true);
        activity.hideLoading();
    }
}
