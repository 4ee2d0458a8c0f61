/*
 * Shows the network hint after a disconnect, with text chosen by whether the device has a network.
 * It shows a server-disconnect message when a network exists and a no-network message when it does
 * not.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.ixvono.android.snowball.R;

class ShowHintRunnable implements Runnable {
    final GroupConnectionListener listener;
    final int errorCode;

    ShowHintRunnable(GroupConnectionListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Error code -1014 leaves the hint unchanged, and so does a hint view that has not been
        // set.
        if(errorCode != -1014 && listener.activity.networkHint != null) {
            listener.activity.networkHint.setVisibility(View.VISIBLE);
            TextView text = (TextView)listener.activity.networkHint.findViewById(R.id.hint);
            if(NetUtils.hasNetwork(listener.activity)){
                text.setText(R.string.disconnect_service);
            } else{
                text.setText(R.string.network_not_available);
            }
        }
    }
}
