/*
 * Loads up to 30 older chat messages from the database in the background and then refreshes the
 * chat list on the UI thread. The page starts at the id of the adapter's first message. The post
 * step compares the conversation's count with the adapter's count to decide whether to rebuild the
 * list or just end the refresh.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;

import com.easemob.chat.EMMessage;

class LoadChatHistoryTask extends AsyncTask<Void, Void, Void> {
    final ChatActivity activity;

    LoadChatHistoryTask(ChatActivity activity) {
        this.activity = activity;
    }


    protected Void loadHistoryInBackground(Void... vals) {
        // Stays empty when the adapter has no items yet.
        String startMsgId = "";
        if (this.activity.adapter.getCount() > 0) {
            startMsgId = ((EMMessage) this.activity.adapter.getItem(0)).getMsgId();
        }

        // Loading is done while holding the conversation's lock.
        synchronized (this.activity.conversation) {
            // Group chats and single chats use different load calls.
            if (this.activity.isGroupChat) {
                this.activity.conversation.loadMoreGroupMsgFromDB(startMsgId, 30);
            } else {
                this.activity.conversation.loadMoreMsgFromDB(startMsgId, 30);
            }
        }
        return null;

    }

    protected void onHistoryLoaded(Void result) {
        // The count before reloading is kept to know how many items were added.
        int count = this.activity.adapter.getCount();
        // Only redraws when new messages arrived; otherwise the refresh layout is only finished,
        // with no new items.
        if (this.activity.conversation.getMsgCount() > count) {
            this.activity.adapter.clear();
            this.activity.adapter.addMessages(this.activity.conversation.getAllMessages());
            // With 30 items before and 60 after, position 30 is selected, the number of rows that
            // were added.
            this.activity.messageList.setSelection(this.activity.adapter.getCount() - count);
        } else {
            this.activity.refreshLayout.finishRefreshing();
        }
        // Runs in both branches so the refresh indicator always stops.
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    protected Void doInBackground(Void... vals) {
        return loadHistoryInBackground(vals);
    }

    @Override
    protected void onPostExecute(Void result) {
        onHistoryLoaded(result);
    }
}
