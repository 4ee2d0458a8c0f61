/*
 * Callback that closes the phone registration screen when it fires; it carries no data and makes
 * no other change.
 */
package com.ixvono.android.snowball.activity.account;

import com.ixvono.android.snowball.activity.callback.SimpleCallback;

class PhoneRegisterFinishCallback implements SimpleCallback {
    final PhoneRegisterActivity activity;

    PhoneRegisterFinishCallback(PhoneRegisterActivity parent) {
        activity = parent;
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.ixvono.android.snowball.activity.callback.SimpleCallback#onCallback()
     */
    @Override
    public void onCallback() {
        activity.finish();
    }
}
