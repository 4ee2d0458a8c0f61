/*
 * Click handler for the phone registration screen's back control; it only closes the activity.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class PhoneBackListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;

    PhoneBackListener(PhoneRegisterActivity parent) {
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
