/*
 * Handles the reply to giving a red packet. On success the returned balance goes to the user
 * session and to the list, then a toast is shown and the list is dismissed. On failure the
 * server's message is shown.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The red packet was given: the reply is the balance left, shown at once; the list closes.
 */
class SendRedPacketCallback extends NetCallback {
    private final LiveRpList fragment;

    SendRedPacketCallback(LiveRpList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        String balance = (String) response.getModel("data");
        UserSession.getInstance().setBalance(balance);
        fragment.updateBalance(balance);
        // The balance is stored whether or not the fragment is attached; only the toast and the
        // dismissal wait for an activity.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.send_red_packet_success, Toast.LENGTH_SHORT).show();
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onFailure(NetError error) {
        // A detached fragment has no context for the toast, so the error is then dropped.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
