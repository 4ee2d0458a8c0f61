/*
 * Forwards every intent it receives to the ActivityHelper given at construction, which decides
 * what the broadcast means; the receiver keeps no state of its own.
 */
package com.baidu.android.benben.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the quit and message broadcasts to the helper that registered it.
 */
class ActivityReceiver extends BroadcastReceiver {

	final ActivityHelper<?> helper;

	ActivityReceiver(ActivityHelper<?> helper) {
		this.helper = helper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		helper.dispatchIntent(intent);
	}
}
