/*
 * Callback for the application-level registration request started by RegisterActivity. On success
 * it stores the login details for automatic login and marks the user as new and logged in. It then
 * opens the account details screen with the chosen avatar path and closes the registration screen
 * with result 1. Errors are shown only while the activity is not finishing, and onFinish hides the
 * loading view.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.AccountDetailsActivity;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

class RegisterResponseCallback extends SnowballApplication.AppCallback {
    final RegisterActivity activity;
    /**
     * Holds the untrimmed account id passed to register; it becomes the auto-login name.
     */
    final String nickname;


    RegisterResponseCallback(RegisterActivity activity, String nickname) {
        super();
        this.activity = activity;
        this.nickname = nickname;
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ixvono.android.snowball.SnowballApplication.AppCallback#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.ixvono.android.snowball.SnowballApplication.AppCallback#onError(com.ixvono
     * .android.snowball.http.ServiceException)
     */
    @Override
    public void onError(ServiceException ex) {
        // Skipped when the screen is already closing, so no error is shown on a finishing
        // activity.
        if (!activity.isFinishing()) {
            ex.getStatus();
            SnowballApplication.getInstance().showError(activity, ex);

        }
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ixvono.android.snowball.SnowballApplication.AppCallback#onSuccess()
     */
    @Override
    public void onSuccess() {
        UserSettings settings = UserSettings.getInstance();
        settings.setAutoLoginName(nickname);
        settings.setAutoLoginPwd(activity.password);
        settings.setAutoLoginEnabled(true);
        settings.setAreaCode(activity.areaCode);
        settings.setNewUser(true);
        SnowballApplication.getInstance().setLoggedIn(true);

        Intent home = new Intent(activity, AccountDetailsActivity.class);
        // The details screen receives extra form 11 and the avatar path, which is empty when no
        // photo was picked.
        home.putExtra("form", 11);
        home.putExtra("avatarPath", activity.avatarPath);
        activity.startActivity(home);
        // Result 1 goes back to the screen that started registration with request code 1000.
        activity.setResult(1);
        activity.finish();
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ixvono.android.snowball.SnowballApplication.AppCallback#onFinish()
     */
    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
