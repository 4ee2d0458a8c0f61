/*
 * Updates the GPS prompt views of a NearbyFragment in response to the message codes 6, 7 and 8
 * sent to this handler.
 */
package com.ixvono.android.snowball.activity.date;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvono.android.snowball.R;

class GpsStatusHandler extends Handler {
    final NearbyFragment owner;

    GpsStatusHandler(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // getString and the view changes need an attached fragment, so messages that arrive after
        // the fragment is removed are dropped.
        if (!owner.isAdded()) {
            return;
        }
        // Any other code only reaches the base Handler.
        switch (msg.what) {
            case 6:
                owner.showGpsPrompt();
                owner.gpsTipsView.setText(owner.getString(R.string.tip_need_enable_gps));
                break;
            case 7:
                owner.showGpsPrompt();
                owner.hideGpsPrompt();
                owner.openGpsButton.setVisibility(View.VISIBLE);
                break;
            case 8:
                owner.showGpsPrompt();
                owner.gpsTipsView.setText(owner.getString(R.string.tip_opening_gps));
                owner.openGpsButton.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);

    }

}
