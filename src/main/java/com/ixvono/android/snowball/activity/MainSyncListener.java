/*
 * Handles the reply that lists the latest message of each conversation for
 * MainActivity.MessageSyncer. On success it resets the syncer's counters, posts the starting
 * progress on the EventBus, and asks the syncer to sync each conversation. On error, or when the
 * list is empty, it clears activity.syncing and sends handler messages 1 and 2 after 500 and 800
 * ms. The error path leaves the message-synced setting unchanged.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.PairHolder;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.http.ServiceException;
import com.easemob.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

class MainSyncListener  extends AbstractServiceImpl.ResultListener {
	final MainActivity.MessageSyncer syncTask;
	
	MainSyncListener(MainActivity.MessageSyncer syncTask) {
		this.syncTask = syncTask;
	}

	@Override
	public void onError(ServiceException e) {
		LogUtils.exception("syncMsg get conversation list failed!", e);
		syncTask.totalConversations = 0;
		syncTask.activity.syncing = false;
		// Message 1 is due 300 ms before message 2, so the connection listener and list refresh
		// come before the receivers are registered.
		syncTask.activity.messageHandler.sendEmptyMessageDelayed(1, 500);
		syncTask.activity.messageHandler.sendEmptyMessageDelayed(2, 800);
	}

	@Override
	public void onSuccess(ResultSupport obj) {
		final List<EMMessage> list = (List<EMMessage>) obj.getModel("list");
		
		// All counters restart at 0 for this run, and the total is the number of conversations
		// returned.
		syncTask.totalConversations = list.size();
		syncTask.processedCount = 0;
		syncTask.succeededCount = 0;
		syncTask.skippedCount = 0;
		syncTask.syncedMessageCount = 0;
		
		// The progress pair starts as (total, 0), for example (3, 0) for three conversations.
		EventBus.getDefault().post(new PairHolder(syncTask.totalConversations, syncTask.processedCount));

		LogUtils.info("syncMsg get conversation list succeed: "	+ list.size() + " conversations");

		for (EMMessage lastMessage : list) {
			// For a received message, to and from are swapped, so both branches pass the same
			// order. In a one-to-one chat, the first argument is this account and the second is
			// the peer.
			if (lastMessage.direct == EMMessage.Direct.RECEIVE) {
				syncTask.syncUserMessages(lastMessage.getTo(), lastMessage.getFrom());
			} else {
				syncTask.syncUserMessages(lastMessage.getFrom(), lastMessage.getTo());
			}
		}
		// Without conversations no progress comes to end the sync: it is done, and receiving
		// starts as after the last conversation.
		if (list.isEmpty()) {
			UserSettings.getInstance().setMsgSynced(true);
			syncTask.activity.syncing = false;
			syncTask.activity.messageHandler.sendEmptyMessageDelayed(1, 500);
			syncTask.activity.messageHandler.sendEmptyMessageDelayed(2, 800);
		}
	}
}
