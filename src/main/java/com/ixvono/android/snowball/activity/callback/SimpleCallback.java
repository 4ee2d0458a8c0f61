/*
 * Declares a single no-argument callback that an implementing object receives.
 */
package com.ixvono.android.snowball.activity.callback;

public interface SimpleCallback {

	/**
	 * 接收回调对象要实现的方法
	 */
	public void onCallback();
}
