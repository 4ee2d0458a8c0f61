/*
 * Implementers split their Message handling by thread: main-thread work and worker-thread work.
 */
package com.baidu.android.benben.net;

import android.os.Message;

/**
 * Work split between a handler on the main thread and one on a worker thread.
 */
public interface IHandlerTask {

	public void handleMainMessage(Message msg);

	public void handleSubMessage(Message msg);
}
