/*
 * Click handler for the registration screen's back control; it only closes the activity without
 * setting a result.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity parent) {
        activity = parent;
    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
