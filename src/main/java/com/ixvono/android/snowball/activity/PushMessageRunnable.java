/*
 * Stores an incoming push message on the device. It first saves the sender as a user built from
 * the push's sender id and nickname, then saves the message itself. Finally it asks
 * ActivityRegistry to tell registered screens that their data changed, so talk lists can reload.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.PushMessageBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.biz.datasource.MessageDataSource;
import com.ixvono.android.snowball.biz.datasource.impl.MessageDataSourceImpl;
import com.ixvono.android.snowball.manager.ActivityRegistry;

/**
 * Keeps a pushed message and its sender's name on the device, then tells the screens showing
 * talks.
 */
class PushMessageRunnable implements Runnable {
    final HomeActivity activity;
    final MessageBean message;
    final PushMessageBean pushMessage;

    PushMessageRunnable(HomeActivity activity, MessageBean message, PushMessageBean pushMessage) {
        this.activity = activity;
        this.message = message;
        this.pushMessage = pushMessage;
    }

    @Override
    public void run() {
        // The activity serves only as the context for the data source.
        MessageDataSource store = new MessageDataSourceImpl(activity);
        UserBean sender = new UserBean();
        sender.setUserId(pushMessage.getFromId());
        sender.setUsername(pushMessage.getNickname());
        store.saveUser(sender);
        store.saveMessage(message);
        // Runs after both saves, so screens that reload on this notice see the new message and its
        // sender's name.
        ActivityRegistry.getInstance().notifyDataChanged();
    }
}
