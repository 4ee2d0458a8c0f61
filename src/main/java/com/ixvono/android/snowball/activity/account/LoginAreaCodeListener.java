/*
 * Click handler for the login screen that opens the area code picker with request code 100, so the
 * chosen code returns to the login activity as an activity result.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.AreaCodeActivity;

class LoginAreaCodeListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginAreaCodeListener(LoginActivity parent) {
        activity = parent;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent areaCode = new Intent(activity, AreaCodeActivity.class);
        activity.startActivityForResult(areaCode, 100);
    }
}
