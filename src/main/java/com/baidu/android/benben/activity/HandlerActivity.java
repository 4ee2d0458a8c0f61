/*
 * Abstract activity base that combines BaseActivity with IHandlerTask and leaves handleMainMessage
 * and handleSubMessage for subclasses to implement.
 */
package com.baidu.android.benben.activity;

import android.os.Bundle;
import android.os.Message;

import com.baidu.android.benben.DroidApplication;
import com.baidu.android.benben.net.IHandlerTask;

public abstract class HandlerActivity<V  extends DroidApplication> extends BaseActivity<V> implements IHandlerTask {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public abstract void handleMainMessage(Message msg);
	@Override
	public abstract void handleSubMessage(Message msg);
}
