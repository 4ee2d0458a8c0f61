/*
 * Callback for captcha requests made through LoginHandler's message 3. It handles success and
 * failure the same way as LoginAuthCodeCallback: on success it sets the image as the button
 * background, and on failure it shows the fail text and posts message 2. Either way it re-enables
 * the button and dismisses the loading dialog, skipping all of this once LoginActivity is
 * finishing.
 */
package com.ixvono.android.snowball.activity.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.http.LoadCallback;

class LoginAuthCodeRefreshCallback implements LoadCallback {
    final LoginHandler owner;

    LoginAuthCodeRefreshCallback(LoginHandler loginHandler) {
        this.owner = loginHandler;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, String imageInfo) {

        if (!owner.activity.isFinishing()) {
            owner.activity.authCodeButton.setText("");
            owner.activity.authCodeButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
            owner.activity.authCodeButton.setClickable(true);
            owner.activity.dismissDialog();
        }
    }

    @Override
    public void onError(final String messageDetail, final String imageUrl) {

        if (!owner.activity.isFinishing()) {
            owner.activity.authCodeButton.setClickable(true);
            owner.activity.authCodeButton.setText(R.string.auth_code_load_fail);
            owner.activity.authCodeButton.setBackgroundResource(R.drawable.auth_code);
            owner.activity.dismissDialog();
            owner.sendEmptyMessage(2);
        }
    }
}
