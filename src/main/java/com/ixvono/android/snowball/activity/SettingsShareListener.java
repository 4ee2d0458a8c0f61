/*
 * Forwards share platform callbacks to the settings screen's message handler as empty messages: 3
 * on cancel, 1 on completion, 2 on error. The platform, action code, result map and throwable are
 * discarded, so the handler only learns the outcome.
 */
package com.ixvono.android.snowball.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SettingsShareListener implements PlatformActionListener {
    final SettingsActivity owner;

    SettingsShareListener(SettingsActivity aty) {
        this.owner = aty;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        owner.messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        owner.messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        owner.messageHandler.sendEmptyMessage(2);
    }
}
