/*
 * Pages older messages of an admin notification conversation in on a background thread and then
 * rebuilds the activity's adapter on the UI thread. The background step asks the conversation to
 * load up to 20 more messages from its database, using the id of the adapter's last item as the
 * starting point. The post step compares counts to decide whether more pages remain, refills the
 * adapter when new messages arrived, and always ends the list's loading state.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;

import com.easemob.chat.EMMessage;

import java.util.List;

class AdminNotificationLoadTask extends AsyncTask<Void, Void, Void> {
    final AdminNotificationActivity activity;

    AdminNotificationLoadTask(AdminNotificationActivity activity) {
        this.activity = activity;
    }

    protected Void loadMoreInBackground(Void... vals) {
        // Loading only happens when the adapter holds more than one item; with zero or one item
        // the background step does nothing.
        if (this.activity.adapter != null && this.activity.adapter.getCount() > 1) {
            // The adapter's last item is the anchor message for the next page.
            EMMessage message = (EMMessage) this.activity.adapter.getItem(this.activity.adapter.getCount() - 1);
            this.activity.conversation.loadMoreMsgFromDB(message.getMsgId(), 20);
        }
        return null;
    }

    protected void onLoadFinished(Void result) {
        // If the conversation holds no more messages than the adapter shows, nothing new was
        // loaded, so further paging is turned off.
        if (this.activity.conversation.getMsgCount() <= this.activity.adapter.getCount()) {
            this.activity.messageList.setNeedLoadMore(false);
        } else {
            this.activity.messageList.setNeedLoadMore(true);
            // The adapter is cleared and refilled from the full message list rather than appended
            // to.
            this.activity.adapter.clear();
            List<EMMessage> items = this.activity.conversation.getAllMessages();
            // Items are added from the end of getAllMessages backwards; for a list of 3 the
            // adapter receives index 2, then 1, then 0.
            int index = items.size() - 1;
            while (index >= 0) {
                this.activity.adapter.add(items.get(index));
                index--;
            }
        }
        // Runs in both branches so the list's loading indicator is always ended.
        this.activity.messageList.finishLoading();
    }

    @Override
    protected Void doInBackground(Void... vals) {
        return loadMoreInBackground(vals);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadFinished(result);
    }
}
