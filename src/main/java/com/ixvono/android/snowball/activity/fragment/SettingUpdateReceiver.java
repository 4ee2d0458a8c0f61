/*
 * Forwards every intent it receives, unchanged, to SettingFragment.doUpdateReceive; which actions
 * arrive depends on how the receiver was registered.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the date and people update broadcasts to SettingFragment.
 */
class SettingUpdateReceiver extends BroadcastReceiver {

    final SettingFragment fragment;

    SettingUpdateReceiver(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.doUpdateReceive(intent);
    }
}
