package com.ixvono.android.snowball.activity;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.ixvono.android.snowball.utils.LogUtils;

import java.util.List;

/**
 * Receives the result of loading chat groups from the server. A failure is logged with the error
 * code and message; a success is cast to a list of EMGroup and logged.
 */
class MainGroupsCallback implements EMValueCallBack {
	final MainActivity activity;

	MainGroupsCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
		LogUtils.error("EMChat getGroupsFromServer failed! Code: " + code + " Msg: " + message);
	}

	@Override
	public void onSuccess(Object arg0) {
		// The untyped result is cast to List<EMGroup>; onGroupsLoaded only logs, so the list is
		// not kept.
		onGroupsLoaded((List<EMGroup>) arg0);
	}

	public void onGroupsLoaded(List<EMGroup> value) {
		LogUtils.info("EMChat getGroupsFromServer succeed");
	}
}
