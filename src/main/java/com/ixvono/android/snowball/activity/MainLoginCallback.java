/*
 * Reacts to the chat login. On success it loads chat data straight away; on failure it logs the
 * error and shows a warning through MainLoginErrorRunnable.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.EMCallBack;
import com.ixvono.android.snowball.utils.LogUtils;

class MainLoginCallback implements EMCallBack {
	final MainActivity activity;
	
	MainLoginCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int code, final String message) {
		LogUtils.error("EMChat login failed! Code: " + code + " Msg: " + message);
		
		// The warning is posted with runOnUiThread so it runs on the main thread, while
		// loadChatData on success runs on the callback's own thread.
		activity.runOnUiThread(new MainLoginErrorRunnable(this, code, message));
	}

	@Override
	public void onProgress(int progress, String status) {
		LogUtils.info("EMChat login in progress");
	}

	@Override
	public void onSuccess() {
		// 登录成功，加载聊天数据
		LogUtils.info("EMChat login succeed");

		activity.loadChatData();
	}
}
