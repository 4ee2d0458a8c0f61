/*
 * Callback for saving an address from NewAddressActivity. Success posts an AddressChangedEvent on
 * the default EventBus, so any subscriber can reload, and then closes the activity. Failure keeps
 * the activity open with its fields and toasts the error.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.widget.Toast;

import com.ixvono.android.snowball.event.AddressChangedEvent;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

/**
 * The address was changed: the lists that show it load again.
 */
class UpdateAddressCallback extends NetCallback {
    private final NewAddressActivity activity;
    private final String name;

    UpdateAddressCallback(NewAddressActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(NetResponse response) {
        EventBus.getDefault().post(new AddressChangedEvent());
        activity.finish();
    }

    @Override
    public void onFailure(NetError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
