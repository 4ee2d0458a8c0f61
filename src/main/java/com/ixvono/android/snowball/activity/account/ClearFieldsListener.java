/*
 * Click handler for the login screen that empties both the email and the password input in one
 * click.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class ClearFieldsListener implements android.view.View.OnClickListener {

    final LoginActivity activity;

    ClearFieldsListener(LoginActivity parent) {
        activity = parent;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        activity.emailInput.setText("");
        activity.passwordInput.setText("");

    }
}
