/*
 * Reloads a chat from local storage when it comes back into view. It keeps the messages still in
 * flight and puts them back after the stored ones. The number to load is read on the UI thread
 * before the background query.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the talk again from the device, with what arrived meanwhile: the newest messages, as many
 * as were shown (30 at least), then the messages still being sent; the list moves to its end.
 */
class ResumeLoadTask extends AsyncTask<Long, Void, List<MessageBean>> {
    /**
     * Set in onPreExecute and read in doInBackground; the task does not read the adapter off the
     * UI thread.
     */
    final MessageActivity activity;
    private int count;

    ResumeLoadTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Example: 12 rows shown loads 30, and 45 rows shown loads 45, so a long scroll-back is
        // not cut short.
        count = Math.max(activity.adapter.getCount(), 30);
    }

    @Override
    protected List<MessageBean> doInBackground(Long... talkerIds) {
        // Long.MAX_VALUE as the bound asks for the newest count messages of this talker.
        return activity.messageStore.getMessages(talkerIds[0], Long.MAX_VALUE, count);
    }

    @Override
    protected void onPostExecute(List<MessageBean> messages) {
        List<MessageBean> unsent = new ArrayList<MessageBean>();
        // Rows with a nonzero extra flag are collected before clear, since clear would drop them
        // and they are not in storage yet.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (activity.adapter.getItem(i).getExtraFlag() != 0) {
                unsent.add(activity.adapter.getItem(i));
            }
        }
        activity.adapter.clear();
        activity.adapter.addAll(messages);
        activity.adapter.addAll(unsent);
        if (!messages.isEmpty()) {
            // The first returned message becomes the cursor that RefreshListener passes when
            // loading older history. An empty result keeps the old cursor.
            activity.cursor = messages.get(0).getItemId();
        }
        ((ListView) activity.listView.getRefreshableView()).setSelection(activity.adapter.getCount());
    }
}
