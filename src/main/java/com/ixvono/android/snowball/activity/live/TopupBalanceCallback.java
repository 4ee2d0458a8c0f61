/*
 * Stores the balance string from the reply in the user session and passes it to the red-packet
 * list to display.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Shows the balance the server now holds.
 */
class TopupBalanceCallback extends NetCallback {
    private final LiveRpList fragment;

    TopupBalanceCallback(LiveRpList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        String balance = (String) response.getModel("data");
        // The value is kept as the server's string, with no parsing, in both places.
        UserSession.getInstance().setBalance(balance);
        fragment.updateBalance(balance);
    }

    @Override
    public void onFailure(NetError error) {
    }
}
