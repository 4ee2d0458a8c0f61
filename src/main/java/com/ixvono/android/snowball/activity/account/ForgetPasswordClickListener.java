/*
 * Opens ForgetActivity when the attached view is clicked. Nothing finishes LoginActivity here, so
 * it stays underneath and is shown again on back.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        activity.startActivity(intent);
    }
}
