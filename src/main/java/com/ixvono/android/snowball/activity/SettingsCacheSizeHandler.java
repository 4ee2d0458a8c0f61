/*
 * Shows the cache total sent by CacheSizeCalculator on the clear-cache item, formatted by
 * formatSize; obj must be a Long, and nothing shows while the item is null.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

class SettingsCacheSizeHandler extends Handler {
    final SettingsActivity owner;

    SettingsCacheSizeHandler(SettingsActivity aty) {
        super();
        this.owner = aty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.clearCacheItem != null) {
            owner.clearCacheItem.setValue(owner.formatSize(
                    ((Long) msg.obj).longValue()));
        }
    }
}
