/*
 * Receives the captcha image that LoginHandler requests for LoginActivity. On success the image
 * becomes the auth-code button's background and its text is cleared. On failure the button shows a
 * load-failed text on the default background, and message 2 is posted back to the handler, which
 * shows a failure toast. In both cases the button becomes clickable again and the loading dialog
 * is dismissed, but only while the activity is not finishing.
 */
package com.ixvono.android.snowball.activity.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.http.LoadCallback;

class LoginAuthCodeCallback implements LoadCallback {
    final LoginHandler owner;

    LoginAuthCodeCallback(LoginHandler loginHandler) {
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
