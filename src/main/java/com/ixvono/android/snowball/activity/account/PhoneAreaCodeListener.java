/*
 * Click handler for the phone registration screen that opens the area code picker with request
 * code 100, so the choice returns to that activity as a result.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.AreaCodeActivity;

class PhoneAreaCodeListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;

    PhoneAreaCodeListener(PhoneRegisterActivity parent) {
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
