/*
 * Gives each subclass an ActivityHelper for exactly its lifetime: built and listening from
 * onCreate, silenced in onDestroy.
 */
package com.baidu.android.benben.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.android.benben.DroidApplication;

/**
 * An activity tied by its ActivityHelper to the quit and message broadcasts while it exists: quit
 * finishes it, a message reaches handleMessageIntent.
 */
public abstract class BaseActivity<V extends DroidApplication> extends Activity implements IMessageHelper {

	protected ActivityHelper<V> activityHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null until this line runs, so a subclass must call super.onCreate before it touches
		// activityHelper.
		activityHelper = new ActivityHelper<V>(this);
		activityHelper.enableReceiver();
	}

	@Override
	protected void onDestroy() {
		// Turned off before super.onDestroy, while the activity still exists; a receiver left
		// registered would outlive the activity it finishes.
		activityHelper.disableReceiver();
		super.onDestroy();
	}
}
