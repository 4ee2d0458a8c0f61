/*
 * Receives the captcha image result and writes it onto the activity's captcha button, then
 * re-enables the button and closes the loading dialog opened by AuthCodeClickListener. On error it
 * shows a failure text and the default background instead.
 */
package com.ixvono.android.snowball.activity.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.http.LoadCallback;

class AuthCodeLoadCallback implements LoadCallback {

    final AuthCodeClickListener parent;

    AuthCodeLoadCallback(AuthCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmap, String url) {
        // Once the activity is finishing, the result is dropped so no view or dialog work runs on
        // a closing screen.
        if (parent.activity.isFinishing()) return;
        // The label is cleared so only the loaded bitmap is visible as the button background.
        parent.activity.authCodeButton.setText("");
        parent.activity.authCodeButton.setBackgroundDrawable(new BitmapDrawable(bmap));
        parent.activity.authCodeButton.setClickable(true);
        parent.activity.dismissDialog();
    }

    @Override
    public void onError(String url, String msg) {
        if (parent.activity.isFinishing()) return;
        parent.activity.authCodeButton.setClickable(true);
        parent.activity.authCodeButton.setText(R.string.auth_code_load_fail);
        parent.activity.authCodeButton.setBackgroundResource(R.drawable.auth_code);
        parent.activity.dismissDialog();
        // Handler message 2 is sent only after the button and dialog are reset.
        parent.activity.handler.sendEmptyMessage(2);
    }
}
