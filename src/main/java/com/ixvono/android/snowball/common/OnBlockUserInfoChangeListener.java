package com.ixvono.android.snowball.common;

/**
 * Callback for changes to the blocked user list held by BlockUserInfo.
 */
public interface OnBlockUserInfoChangeListener {
	/**
	 * this method will call when blocked user info list change.
	 */
	public void onBlockUserInfoChange();

}
