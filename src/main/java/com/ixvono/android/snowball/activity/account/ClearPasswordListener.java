/*
 * Click handler for the login screen that empties only the password input and leaves the email
 * input as it is.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearPasswordListener(LoginActivity parent) {
        activity = parent;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.passwordInput.setText("");
    }
}
