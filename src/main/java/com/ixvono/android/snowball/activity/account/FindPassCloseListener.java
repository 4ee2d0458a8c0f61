/*
 * Click listener that finishes FindPassActivity, closing the password-recovery screen when its
 * view is tapped.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class FindPassCloseListener implements View.OnClickListener {
    final FindPassActivity activity;

    FindPassCloseListener(FindPassActivity findPassActivity) {
        activity = findPassActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
