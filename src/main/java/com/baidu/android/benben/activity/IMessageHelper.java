package com.baidu.android.benben.activity;

import android.content.Intent;

/**
 * 消息api
 */
public interface IMessageHelper {

	/**
	 * handle IM message
	 * @param intent
	 */
	public void handleMessageIntent(Intent intent);

}
