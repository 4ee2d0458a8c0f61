/*
 * Clears ForgetActivity's account field by setting its text to an empty string when the clear
 * button is tapped.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class ForgetClearClickListener implements View.OnClickListener {
    final ForgetActivity activity;

    ForgetClearClickListener(ForgetActivity forgetActivity) {
        activity = forgetActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.phoneInput.setText("");

    }

}
