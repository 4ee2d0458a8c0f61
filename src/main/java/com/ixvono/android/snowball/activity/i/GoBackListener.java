/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.ixvono.android.snowball.activity.i;

public interface GoBackListener {
	/**
	 * 从子界面回退到主界面
	 */
	public void goBack();
}
