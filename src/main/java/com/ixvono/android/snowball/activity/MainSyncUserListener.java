/*
 * Handles the reply to one per-user message sync. Each outcome removes the user key from the
 * syncer's syncingUsers map, which releases the thread waiting in MainSyncUserRunnable. A success
 * first queues the message list to the syncer's handler as message 1; a failure sends message 2.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.chat.EMMessage;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.LogUtils;

import java.util.List;

class MainSyncUserListener extends AbstractServiceImpl.ResultListener {
	final MainSyncUserTaskRunnable parent;
	
	MainSyncUserListener(MainSyncUserTaskRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(ServiceException e) {
        LogUtils.exception("syncMsgByUser[" + parent.runnable.to + "] failed!", e);
        
        // The key is removed even on failure, so the waiting thread is not left blocked.
        parent.runnable.task.syncingUsers.remove(parent.runnable.to);
        
        parent.runnable.task.handler.sendEmptyMessage(2);
	}
	
	@Override
	public void onSuccess(ResultSupport obj) {
        final List<EMMessage> list = (List<EMMessage>) obj.getModel("list");
        
        LogUtils.info("syncMsgByUser[" + parent.runnable.to + "] succeed: " + list.size() + " messages");
		
		// The list is queued before the key is removed, so message 1 is already in the handler's
		// queue by the time the waiting thread moves on.
		parent.runnable.task.handler.obtainMessage(1, list).sendToTarget();
		parent.runnable.task.syncingUsers.remove(parent.runnable.to);
	}
}
