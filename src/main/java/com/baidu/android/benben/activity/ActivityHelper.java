/*
 * Lets an activity listen for two app-wide broadcast actions. The quit action finishes the
 * activity, and the message action is passed to the activity's handleMessageIntent. Calls to
 * enableReceiver and disableReceiver should be paired across the activity's lifecycle. quitApp
 * broadcasts the quit action, so each helper that has a registered receiver finishes its own
 * activity.
 */
package com.baidu.android.benben.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.android.benben.DroidApplication;

public class ActivityHelper<V extends DroidApplication> {

	protected Activity mActivity;

	protected BroadcastReceiver receiver;

	protected IMessageHelper msgHelper;

	protected V app;

	// ACTION LIST

	public final static String QUIT_INTENT = "com.baidu.android.benben.intent.QUIT";

	public final static String MESSAGE_INTENT = "com.baidu.android.benben.intent.MESSAGE";

	/**
	 * The activity must implement IMessageHelper, or the cast throws ClassCastException here. Its
	 * application must be a DroidApplication, which is the erased bound of V.
	 */
	public ActivityHelper(Activity activity) {
		this.mActivity = activity;
		this.msgHelper = (IMessageHelper) activity;
		this.app = (V) activity.getApplicationContext();
	}

	public void disableReceiver() {
		// Clearing the field even when it was already null lets enableReceiver register a fresh
		// receiver later.
		if (receiver != null) {
			mActivity.unregisterReceiver(receiver);
		}
		receiver = null;
	}

	public void enableReceiver() {
		// The null check keeps repeated calls from registering a second receiver.
		if (receiver == null) {
			receiver = new ActivityReceiver(this);
			mActivity.registerReceiver(receiver, createIntentFilter());
		}
	}

	private IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(QUIT_INTENT);
		filter.addAction(MESSAGE_INTENT);
		return filter;
	}

	final void dispatchIntent(Intent intent) {
		// The two checks are independent, so each action gets exactly its own handling.
		if (intent.getAction().equals(ActivityHelper.QUIT_INTENT)) {
			mActivity.finish();
		}
		if (intent.getAction().equals(MESSAGE_INTENT)) {
			msgHelper.handleMessageIntent(intent);
		}
	}

	public void quitApp() {
		Intent intent = new Intent(QUIT_INTENT);
		mActivity.sendBroadcast(intent);
	}

	public BroadcastReceiver getReceiver() {
		return receiver;
	}

}
