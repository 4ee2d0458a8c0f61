/*
 * Click listener that finishes ResettingActivity, closing the password-reset screen.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class ResettingCloseListener implements View.OnClickListener {
    final ResettingActivity activity;

    ResettingCloseListener(ResettingActivity resettingActivity) {
        activity = resettingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
