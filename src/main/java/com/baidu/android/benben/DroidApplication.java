/*
 * Application base whose only addition is a warning log when the system reports low memory.
 */
package com.baidu.android.benben;

import android.app.Application;

import com.zank.lib.util.Logger;

public abstract class DroidApplication extends Application {

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger.w("app on low memory");
	}

}
