/*
 * Finishes ForgetActivity when its close view is clicked, leaving the forgotten-account screen.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class ForgetCloseListener implements View.OnClickListener {
    final ForgetActivity activity;

    ForgetCloseListener(ForgetActivity forgetActivity) {
        activity = forgetActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
    }

}
