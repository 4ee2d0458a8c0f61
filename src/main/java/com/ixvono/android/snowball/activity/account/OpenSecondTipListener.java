/*
 * Click handler on the phone registration screen that opens the tip screen with extra type 2.
 * OpenFirstTipListener differs only by passing type 1.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.settings.TipActivity;

class OpenSecondTipListener implements View.OnClickListener {

    final PhoneRegisterActivity activity;

    OpenSecondTipListener(PhoneRegisterActivity parent) {
        activity = parent;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent openTip = new Intent(activity, TipActivity.class);
        openTip.putExtra("type", 2);
        activity.startActivity(openTip);

    }
}
