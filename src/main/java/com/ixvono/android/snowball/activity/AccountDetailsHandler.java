/*
 * Handler that, on any message it receives, tells the activity's adapter that its data changed so
 * the list redraws; the message contents are ignored.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

class AccountDetailsHandler extends Handler {
    
    final AccountDetailsActivity activity;
    
    AccountDetailsHandler(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
        
    }

}
