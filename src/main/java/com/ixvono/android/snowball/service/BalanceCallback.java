/*
 * A NetCallback that, on success, stores the reply's "data" model, cast to String, as the
 * UserSession balance. A failure is ignored, so the last balance stays.
 */
package com.ixvono.android.snowball.service;

import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Keeps the wallet balance the server gives, for the screens that show it.
 */
class BalanceCallback extends NetCallback {
    private final InfoService service;

    BalanceCallback(InfoService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(NetResponse response) {
        UserSession.getInstance().setBalance((String) response.getModel("data"));
    }

    @Override
    public void onFailure(NetError error) {
    }
}
